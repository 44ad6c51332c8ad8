package com.zalbedex.data.enums

/**
 * Read afresh from entries on each access, in declaration order.
 */
val socialNetworkList : List<SocialNetwork>
    get() = SocialNetwork.entries
