package com.zalbedex.data.enums

import resources.AppDrawables

/**
 * Read afresh from entries on each access, in declaration order.
 */
val socialNetworkList : List<SocialNetwork>
    get() = SocialNetwork.entries

/**
 * Following one of these pages is rewarded once; consumedPreferenceKey stores that it was.
 */
enum class SocialNetwork(
    val packageNameList: List<String>,
    val rewardAmount: Int,
    val consumedPreferenceKey: String,
    val buttonImageRes: Int
) {
    Youtube(listOf("com.google.android.youtube"), 50, "isYoutubeRewarded", AppDrawables.socialNetworkIcon),
    Tiktok(listOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill"), 50, "isTiktokRewarded", AppDrawables.socialNetworkIcon),
    Instagram(listOf("com.instagram.android"), 50, "isInstagramRewarded", AppDrawables.socialNetworkIcon),
    Facebook(listOf("com.facebook.katana"), 50, "isFacebookRewarded", AppDrawables.socialNetworkIcon)
}
