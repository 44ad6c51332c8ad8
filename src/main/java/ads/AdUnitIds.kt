/*
 * Maps an ad provider and an ad format (banner, interstitial or rewarded) to the ad unit ID string
 * handed to that provider's SDK. Each getter branches the same way: Non yields an empty string,
 * IronSource gets one fixed string, and AdMob gets one of two fixed strings chosen by
 * AppConfig.isTestMode(). That test-mode check runs on every call and is not cached.
 */
package ads

import com.zalbedex.data.enums.AdProvider
import com.zalbedex.data.model.remoteConfig.AdConfig
import com.zalbedex.utils.AppConfig

object AdUnitIds {
    private var adConfig: AdConfig = AdConfig()

    fun getBannerAdUnitId(adProvider: AdProvider): String {
        return when (adProvider) {
            // The when is used as an expression with no else branch, so it must cover every
            // AdProvider value; adding a provider breaks compilation until each getter handles it.
            AdProvider.Non -> ""
            AdProvider.Admob ->
                when {
                    AppConfig.isTestMode() -> "ca-app-pub-3940256099942544/6300978111"
                    else -> "YOUR_ADMOB_BANNER_AD_UNIT_ID"
                }

            AdProvider.IronSource -> "YOUR_IRONSOURCE_BANNER_AD_UNIT_ID"
        }
    }

    fun getInterstitialAdUnitId(adProvider: AdProvider): String {
        return when (adProvider) {
            AdProvider.Non -> ""
            AdProvider.Admob ->
                when {
                    AppConfig.isTestMode() -> "ca-app-pub-3940256099942544/1033173712"
                    else -> "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
                }

            AdProvider.IronSource -> "YOUR_IRONSOURCE_INTERSTITIAL_AD_UNIT_ID"
        }
    }

    fun getRewardedAdUnitId(adProvider: AdProvider): String {
        return when (adProvider) {
            AdProvider.Non -> ""
            AdProvider.Admob ->
                when {
                    AppConfig.isTestMode() -> "ca-app-pub-3940256099942544/5224354917"
                    else -> "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
                }

            AdProvider.IronSource -> "YOUR_IRONSOURCE_REWARDED_AD_UNIT_ID"
        }
    }
}
