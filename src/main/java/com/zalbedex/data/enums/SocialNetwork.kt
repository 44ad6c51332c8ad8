/*
 * Lists the social networks, each with one or more app package names, a coin reward, a stored
 * boolean preference key and a button image; socialNetworkList returns them all in declared order.
 */
package com.zalbedex.data.enums

import androidx.datastore.preferences.core.Preferences
import app.core.UserPreferences
import resources.AppDrawables

val socialNetworkList : List<SocialNetwork>
    get() = SocialNetwork.entries

/**
 * Following one of these pages is rewarded once; consumedPreferenceKey stores that it was.
 */
enum class SocialNetwork(
    val packageNameList: List<String>,
    val rewardAmount: Int,
    val consumedPreferenceKey: Preferences.Key<Boolean>,
    val buttonImageRes: Int
) {
    Youtube(listOf("com.google.android.youtube"), 50, UserPreferences.subscribedToYoutube, AppDrawables.socialNetworkIcon),
    /**
     * Tiktok is the only entry with two package names, so both belong to one network and one
     * reward.
     */
    Tiktok(listOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill"), 50, UserPreferences.followedOnTiktok, AppDrawables.socialNetworkIcon),
    Instagram(listOf("com.instagram.android"), 50, UserPreferences.followedOnInstagram, AppDrawables.socialNetworkIcon),
    Facebook(listOf("com.facebook.katana"), 50, UserPreferences.likedOnFacebook, AppDrawables.socialNetworkIcon)
}
