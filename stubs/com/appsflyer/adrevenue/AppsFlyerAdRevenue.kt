// Stand-in for AppsFlyer's ad-revenue connector (not served): records ad revenue in memory; sends nothing.
package com.appsflyer.adrevenue

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import java.util.Currency

object AppsFlyerAdRevenue {

    class Record(
        val monetizationNetwork: String?,
        val mediationNetwork: MediationNetwork,
        val currency: Currency,
        val revenue: Double?,
        val additionalParameters: Map<String, String>,
    )

    /** What was logged, oldest first. */
    @JvmStatic
    val loggedRevenues: MutableList<Record> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun logAdRevenue(
        monetizationNetwork: String?,
        mediationNetwork: MediationNetwork,
        currency: Currency,
        revenue: Double?,
        additionalParameters: Map<String, String>?,
    ) {
        loggedRevenues.add(Record(monetizationNetwork, mediationNetwork, currency, revenue, HashMap(additionalParameters ?: emptyMap())))
    }
}
