// Stand-in for AppsFlyer's mediation-network names (not served): the three the app reports.
package com.appsflyer.adrevenue.adnetworks.generic

@Suppress("EnumEntryName")
enum class MediationNetwork {
    googleadmob,
    ironsource,
    customMediation,
}
