/*
 * Shows one banner ad through either AdMob or IronSource, reporting load, click, failure and
 * paid-impression events to a BannerCallback. The object holds the current provider, placement ID,
 * callback and banner views as shared state. initBanner stores these values and builds the
 * provider's view, loadBanner requests an ad for that view, and destroy releases it. Both listener
 * classes read the shared callback and placementId only when an event arrives, so they report to
 * whatever the last initBanner set. Sizes are derived from the screen width in dp.
 */
package ads

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.zalbedex.data.ImpressionData as CustomImpressionData
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.utils.Logger
import com.zalbedex.utils.Utils

object BannerHelper {
    /**
     * A given initBanner call creates only the banner for its provider; the other field keeps any
     * earlier value.
     */
    private var admobBanner: AdView? = null
    private var ironSourceBanner: IronSourceBannerLayout? = null
    private var callback: BannerCallback? = null
    private var adProvider: AdProvider = AdProvider.Non
    /**
     * Serves as the AdMob ad unit ID and appears in log lines and impression data; it is never
     * passed to IronSource.
     */
    private var placementId: String = ""


    /**
     * Must run before loadBanner. The provider, placement and callback are stored even for Non or
     * a null activity, but then no new view is built, so a later loadBanner either reuses a view
     * from an earlier call or returns without invoking the callback.
     */
    fun initBanner(
        activity: Activity?,
        adProvider: AdProvider,
        adPlacementId: String,
        loadCallback: BannerCallback
    ) {
        this.placementId = adPlacementId
        this.adProvider = adProvider
        callback = loadCallback

        when (adProvider) {
            AdProvider.Non -> return

            AdProvider.Admob -> {
                initAdmobBanner(activity)
            }

            AdProvider.IronSource -> {
                initIronSourceBanner(activity)
            }
        }
    }

    /**
     * Dispatches on the provider stored by the last initBanner rather than on a parameter.
     */
    fun loadBanner() {
        when (adProvider) {
            AdProvider.Non -> return

            AdProvider.Admob -> {
                loadAdmobBanner()
            }

            AdProvider.IronSource -> {
                loadIronSourceBanner()
            }
        }
    }

    /**
     * Destroys whichever banner views exist for either provider, regardless of the current
     * provider.
     */
    fun destroy() {
        Logger.log("Ads-> BannerHelper-> Destroy")
        admobBanner?.destroy()
        ironSourceBanner?.let { IronSource.destroyBanner(it) }
    }

    /**
     * Takes the provider as a parameter and reads no stored state, so it works without creating a
     * banner; the AdMob branch returns the adaptive size's height.
     */
    fun getBannerHeight(activity: Activity, adProvider: AdProvider): Int {
        return when (adProvider) {
            AdProvider.Non -> 60
            AdProvider.Admob -> getAdaptiveAdSize(activity).height
            AdProvider.IronSource -> getIronSourceBannerSize(activity).height
        }
    }

    private fun getAdaptiveAdSize(activity: Activity): AdSize {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            getScreenWidthDp(activity)
        )
    }

    /**
     * Marks the shared ISBannerSize.BANNER instance as adaptive, sets its container to the screen
     * width in dp and the largest adaptive height for that width, and returns that same instance.
     */
    private fun getIronSourceBannerSize(activity: Activity): ISBannerSize {
        val adWidth = getScreenWidthDp(activity)
        val adaptiveBannerHeight = ISBannerSize.getMaximalAdaptiveHeight(adWidth)
        val ironSourceBannerSize = ISBannerSize.BANNER
        ironSourceBannerSize.setAdaptive(true)
        ironSourceBannerSize.setContainerParams(
            ISContainerParams(
                adWidth,
                adaptiveBannerHeight
            )
        )
        return ironSourceBannerSize
    }

    private fun getScreenWidthDp(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // The Utils width is treated as pixels and preferred; 0 falls back to the display metrics
        // width. For example, 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
        var widthPixels = Utils.getScreenWidth().toFloat()
        if (widthPixels == 0f) {
            widthPixels = outMetrics.widthPixels.toFloat()
        }

        return (widthPixels / density).toInt()
    }

    /**
     * Forwards clicks, failures and loads to the stored callback and only logs impressions;
     * onAdLoaded passes the admobBanner field as it stands at that moment.
     */
    class AdmobBannerListener : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            Logger.log("Ads-> BannerHelper-> Admob-> onAdClicked")
            callback?.onAdClicked()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Logger.log("Ads-> BannerHelper-> Admob-> onAdFailedToLoad-> placementId: $placementId-> error: ${adError.message}")
            callback?.onAdLoadFailed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Logger.log("Ads-> BannerHelper-> Admob-> onAdImpression")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.log("Ads-> BannerHelper-> Admob-> onAdLoaded-> placementId: $placementId")
            callback?.onAdLoaded(admobBanner)
        }
    }

    /**
     * onAdLoaded receives the AdView or IronSourceBannerLayout as a View for the caller to attach;
     * in this object, onPaidEvent fires only for AdMob banners.
     */
    interface BannerCallback {
        fun onAdLoaded(adView: View?)

        fun onPaidEvent(impressionData: CustomImpressionData)

        fun onAdClicked()

        fun onAdLoadFailed()
    }

    //region Admob
    private fun initAdmobBanner(activity: Activity?) {
        Logger.log("Ads-> BannerHelper-> initAdmobAd")
        if (activity == null) {
            Logger.log("Ads-> BannerHelper-> initAdmobAd-> activity == null")
            return
        }

        // The ad unit ID and adaptive size are set here, before any load.
        admobBanner = AdView(activity)
        admobBanner?.adUnitId = placementId
        val adaptiveSize = getAdaptiveAdSize(activity)
        admobBanner?.setAdSize(adaptiveSize)
        // Keeps the banner's child views from taking focus away from the surrounding layout.
        admobBanner?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        admobBanner?.onPaidEventListener =
            OnPaidEventListener { adValue ->
                onAdmobPaidEvent(adValue)
            }

        admobBanner?.adListener = AdmobBannerListener()
    }

    /**
     * With no AdView it logs and returns without calling the callback; any exception while
     * building or sending the request is reported as onAdLoadFailed.
     */
    private fun loadAdmobBanner() {
        Logger.log("Ads-> BannerHelper-> loadAdmobAd")
        try {
            if (admobBanner == null) {
                Logger.log("Ads-> BannerHelper-> loadAdmobAd-> admobAd == null")
                return
            }
            val adRequest = AdRequest.Builder().build()
            admobBanner?.loadAd(adRequest)
        } catch (e: java.lang.Exception) {
            Logger.logException(e, "Ads-> BannerHelper-> loadAdmobAd-> Exception")
            callback?.onAdLoadFailed()
        }
    }

    //endregion

    //region Ad paid event
    private fun onAdmobPaidEvent(adValue: AdValue) {
        Logger.log("Ads-> BannerHelper-> Admob-> setOnPaidEventListener")
        // orEmpty yields an empty class name when the banner or its response info is null.
        val mediationAdapterClassName: String = admobBanner?.responseInfo?.mediationAdapterClassName.orEmpty()
        val impressionData = CustomImpressionData.createAdmobImpressionData(mediationAdapterClassName, "banner", placementId, adValue)

        callback?.onPaidEvent(impressionData)
        Logger.log("Ads-> BannerHelper-> Admob-> setOnPaidEventListener-> impressionData: $impressionData")


    }
    //endregion

    //region IronSource ads
    private fun initIronSourceBanner(activity: Activity?) {
        Logger.log("Ads-> BannerHelper-> initIronSourceAd")
        if (activity == null) {
            Logger.log("Ads-> BannerHelper-> initIronSourceAd-> activity == null")
            return
        }

        // createBanner gets the adaptive size built from the current screen width.
        ironSourceBanner = IronSource.createBanner(
            activity,
            getIronSourceBannerSize(activity)
        )
        ironSourceBanner?.levelPlayBannerListener = IronSourceBannerListener()
    }

    /**
     * Mirrors loadAdmobBanner: a null banner returns without calling the callback, and exceptions
     * become onAdLoadFailed.
     */
    private fun loadIronSourceBanner() {
        Logger.log("Ads-> BannerHelper-> loadIronSourceAd")
        try {
            if (ironSourceBanner == null) {
                Logger.log("Ads-> BannerHelper-> loadIronSourceAd-> ironSourceAd is null")
                return
            }
            IronSource.loadBanner(ironSourceBanner)
        } catch (exception: java.lang.Exception) {
            Logger.logException(exception, "Ads-> BannerHelper-> initIronSourceAd-> Exception")
            callback?.onAdLoadFailed()
        }
    }

    /**
     * Forwards clicks, load failures and loads to the stored callback; the remaining events are
     * only logged or ignored.
     */
    class IronSourceBannerListener : LevelPlayBannerListener {
        override fun onAdClicked(adInfo: AdInfo) {
            Logger.log("Ads-> BannerHelper-> IronSource-> onAdClicked")
            callback?.onAdClicked()
        }

        override fun onAdLeftApplication(adInfo: AdInfo) {
        }

        override fun onAdLoadFailed(ironSourceError: IronSourceError) {
            Logger.log("Ads-> BannerHelper-> IronSource-> onAdFailedToLoad-> placementId: $placementId-> error: ${ironSourceError.errorMessage}")
            callback?.onAdLoadFailed()
        }

        override fun onAdLoaded(adInfo: AdInfo) {
            Logger.log("Ads-> BannerHelper-> IronSource-> onAdLoaded-> placementId: $placementId")
            // Passes the ironSourceBanner field as it stands when the event arrives.
            callback?.onAdLoaded(ironSourceBanner)
        }

        override fun onAdScreenDismissed(adInfo: AdInfo) {
        }

        override fun onAdScreenPresented(adInfo: AdInfo) {
            Logger.log("Ads-> BannerHelper-> IronSource-> onAdShowed")
        }
    }
    //endregion
}
