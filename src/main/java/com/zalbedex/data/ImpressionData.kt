package com.zalbedex.data

import com.google.android.gms.ads.AdValue
import com.ironsource.mediationsdk.impressionData.ImpressionData as IronSourceImpressionData
import com.zalbedex.data.enums.AdProvider

/**
 * Every field is a var with a default, so instances can be built empty and filled piecemeal.
 */
data class ImpressionData(
    var adPlatform: AdProvider = AdProvider.Non,
    var adSource: String = "",
    var adFormat: String = "",
    var adUnitId: String = "",     // Ad Unit ID of your app
    var revenueMicros: Long = 0L,      // Revenue in micros
    var revenue: Double = 0.0,
    var currency: String = "",
    var precision: String = ""    // Revenue precision
) {
    companion object {
        /**
         * AdMob reports revenue in micros of the ad value's currency.
         */
        fun createAdmobImpressionData(adSource: String, adFormat: String, adUnitId: String, adValue: AdValue) = ImpressionData(
            adPlatform = AdProvider.Admob,
            adSource = adSource,
            adFormat = adFormat,
            adUnitId = adUnitId,
            revenueMicros = adValue.valueMicros,
            revenue = adValue.valueMicros / 1e6,
            currency = adValue.currencyCode,
            precision = adValue.precisionType.toString()
        )

        /**
         * IronSource reports revenue in US dollars; the micros are derived from it.
         */
        fun createIronSourceImpressionData(impressionData: IronSourceImpressionData) = ImpressionData(
            adPlatform = AdProvider.IronSource,
            adSource = impressionData.adNetwork.orEmpty(),
            adFormat = impressionData.adUnit.orEmpty(),
            revenueMicros = ((impressionData.revenue ?: 0.0) * 1_000_000).toLong(),
            revenue = impressionData.revenue ?: 0.0,
            currency = "USD",
            precision = impressionData.precision.orEmpty()
        )
    }
}
