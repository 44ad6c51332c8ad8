/*
 * Shows full-screen interstitial ads from one of two networks, AdMob or IronSource LevelPlay,
 * behind one shared pair of callbacks. configure must run first: it stores the placement id,
 * provider and callbacks, and for IronSource it registers the SDK-wide listener. load picks the
 * network from the stored provider, while show picks it from its own argument. Results arrive
 * later through the nested callback classes, which write back into the object's shared state and
 * forward to LoadCallback or ShowCallback. destroy detaches and drops any loaded AdMob ad.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.zalbedex.data.ImpressionData as CustomImpressionData
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.utils.Logger
import kotlinx.coroutines.Job

object InterstitialHelper {

    // callbacks
    private var loadCallback: LoadCallback? = null
    private var showCallback: ShowCallback? = null

    private var adPlacementId: String = ""
    /**
     * With the default Non value, load does nothing and fires no callback until configure picks
     * Admob or IronSource.
     */
    private var adProvider: AdProvider = AdProvider.Non

    /**
     * Holds the AdMob ad from onAdLoaded until it is shown or fails to show. It is cleared in both
     * cases, so each loaded ad can be shown at most once and load must run again.
     */
    private var interstitialAd: InterstitialAd? = null

    private var destroyJob: Job? = null

    // ****************************************************************************
    // Init
    // ****************************************************************************

    private fun initIronSourceAd(adPlacementId: String) {
        Logger.log("Ads-> InterstitialHelper-> initIronSourceAd")
        // IronSource keeps one interstitial listener for the whole SDK, so calling configure again
        // replaces it. The listener uses the placement id only in its log lines.
        IronSource.setLevelPlayInterstitialListener(IronSourceListener(adPlacementId = adPlacementId))
    }

    // ****************************************************************************
    // Load
    // ****************************************************************************

    private fun loadAdmobAd(context: Context) {
        Logger.log("Ads-> InterstitialHelper-> loadAdmobAd")
        try {
            val adRequest = AdRequest.Builder().build()
            // Loading is asynchronous and the result arrives in a fresh AdMobLoadCallback. Only
            // exceptions thrown by the call itself are reported here, synchronously.
            InterstitialAd.load(context, adPlacementId, adRequest, AdMobLoadCallback())
        } catch (ex: Exception) {
            Logger.logException(ex, "Ads-> InterstitialHelper-> AdMob-> Exception")
            loadCallback?.onLoadFailed()
        }
    }

    private fun loadIronSourceAd() {
        try {
            // The result is delivered to the IronSourceListener that configure registered. Without
            // that listener, no load callback fires.
            IronSource.loadInterstitial()
        } catch (ex: Exception) {
            Logger.logException(ex, "Ads-> InterstitialHelper-> loadIronSourceAd-> Exception: ${ex.message}")
            loadCallback?.onLoadFailed()
        }
    }

    // ****************************************************************************
    // Show
    // ****************************************************************************

    private fun showAdmobAd(activity: Activity?) {
        Logger.log("Ads-> InterstitialHelper-> showAdmobAd")
        if (activity == null) {
            Logger.log("Ads-> InterstitialHelper-> showAdmobAd-> activity == null")
            return
        }
        if (interstitialAd != null) {
            // The full-screen callback is attached just before show, so dismissal, failure and
            // showed events reach the current showCallback.
            interstitialAd?.fullScreenContentCallback = AdMobFullScreenCallback()
            interstitialAd?.show(activity)
        } else {
            Logger.log("Ads-> InterstitialHelper-> showAdmobAd-> admobAd == null")
            showCallback?.onShowFailed()
        }
    }

    private fun showIronSourceAd() {
        Logger.log("Ads-> InterstitialHelper-> showIronSourceAd")
        // When IronSource is not ready, nothing is sent to showCallback. The AdMob path reports
        // onShowFailed in the matching case.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        } else {
            Logger.log("Ads-> InterstitialHelper-> showIronSourceAd-> Interstitial is not ready")
        }
    }

    // ****************************************************************************
    // Navigation
    // ****************************************************************************

    fun destroy() {
        Logger.log("Ads-> InterstitialHelper-> Destroy")
        destroyJob?.cancel()
        // The callback is detached before the reference is dropped, so later full-screen events
        // from this ad are not forwarded.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    // ****************************************************************************
    // Helper
    // ****************************************************************************

    fun configure(
        adPlacementId: String, adProvider: AdProvider,
        loadCallback: LoadCallback, showCallback: ShowCallback
    ) {
        this.adPlacementId = adPlacementId
        this.adProvider = adProvider
        this.loadCallback = loadCallback
        this.showCallback = showCallback
        if (adProvider == AdProvider.Admob) {
            // AdMob needs no setup before loading
        } else if (adProvider == AdProvider.IronSource) {
            initIronSourceAd(adPlacementId = adPlacementId)
        }
    }

    fun load(context: Context) {
        // This dispatches on the provider stored by configure, not on any argument.
        if (adProvider == AdProvider.Admob) {
            loadAdmobAd(context = context)
        } else if (adProvider == AdProvider.IronSource) {
            loadIronSourceAd()
        }
    }

    /**
     * Here the provider comes from the argument and can differ from the one used to load. For
     * AdMob, a null activity returns with no callback.
     */
    fun show(activity: Activity?, adProvider: AdProvider) {
        if (adProvider == AdProvider.Admob) {
            if (activity == null) {
                return
            }
            showAdmobAd(activity = activity)
        } else if (adProvider == AdProvider.IronSource) {
            showIronSourceAd()
        }
    }

    // ****************************************************************************
    // Callbacks
    // ****************************************************************************

    interface LoadCallback {
        fun onAdLoaded()
        fun onLoadFailed()
        fun onPaidImpression(data: CustomImpressionData)
    }

    interface ShowCallback {
        fun onAdDismissed()
        fun onShowFailed()
        fun onAdShowed()
    }

    /**
     * Each load creates a new instance. loadedAd keeps that instance's own ad, so a paid event
     * still reports the right adapter after the shared interstitialAd has been cleared or
     * replaced.
     */
    private class AdMobLoadCallback : InterstitialAdLoadCallback() {
        private var loadedAd: InterstitialAd? = null

        override fun onAdFailedToLoad(ex: LoadAdError) {
            Logger.log("Ads-> InterstitialHelper-> AdMob-> onAdFailedToLoad-> placementId: $adPlacementId-> Error: ${ex.message}")
            loadCallback?.onLoadFailed()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            Logger.log("Ads-> InterstitialHelper-> AdMob-> onAdLoaded-> placementId: $adPlacementId")
            interstitialAd = ad
            loadedAd = ad
            // The paid-event listener is attached at load time, so revenue reported during a later
            // show reaches loadCallback.
            interstitialAd?.onPaidEventListener =
                OnPaidEventListener { adValue -> onPaidEvent(adValue) }
            loadCallback?.onAdLoaded()
        }

        private fun onPaidEvent(adValue: AdValue) {
            Logger.log("Ads-> InterstitialHelper-> AdMob-> setOnPaidEventListener")
            // The adapter class name falls back to an empty string when the response info or its
            // adapter name is missing.
            val data = CustomImpressionData.createAdmobImpressionData(loadedAd?.responseInfo?.mediationAdapterClassName ?: "", "interstitial", adPlacementId, adValue)
            loadCallback?.onPaidImpression(data)
            Logger.log("Ads-> InterstitialHelper-> AdMob-> setOnPaidEventListener-> impressionData: $data")
        }
    }

    private class AdMobFullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.log("Ads-> InterstitialHelper-> AdMob-> onAdDismissedFullScreenContent")
            showCallback?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.log(
                "Ads-> InterstitialHelper-> AdMob-> onAdFailedToShowFullScreenContent-> Error: ${adError.message}"
            )
            // The ad is dropped after a failed show, so a retry needs a new load. Otherwise
            // showAdmobAd reports onShowFailed.
            interstitialAd = null
            showCallback?.onShowFailed()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.log("Ads-> InterstitialHelper-> AdMob-> onAdShowedFullScreenContent")
            // The ad is cleared as soon as it is displayed, while the callback stays attached
            // until dismissal.
            interstitialAd = null
            showCallback?.onAdShowed()
        }
    }

    /**
     * Its adPlacementId shadows the object's field and appears only in logs. Events are forwarded
     * to the same shared callbacks the AdMob path uses.
     */
    class IronSourceListener(private val adPlacementId: String) :
        LevelPlayInterstitialListener {
        /**
         * Clicks are not forwarded.
         */
        override fun onAdClicked(info: AdInfo) {
        }

        override fun onAdClosed(info: AdInfo) {
            Logger.log("Ads-> InterstitialHelper-> IronSource-> onAdDismissedFullScreenContent")
            showCallback?.onAdDismissed()
        }

        override fun onAdLoadFailed(error: IronSourceError) {
            Logger.log("Ads-> InterstitialHelper-> IronSource-> onAdFailedToLoad-> placementId: $adPlacementId-> error: ${error.errorMessage}")
            loadCallback?.onLoadFailed()
        }

        /**
         * onAdOpened is mapped to onAdShowed. Because onAdShowSucceeded below does nothing,
         * onAdShowed is forwarded only from this event.
         */
        override fun onAdOpened(info: AdInfo) {
            Logger.log("Ads-> InterstitialHelper-> IronSource-> onAdShowedFullScreenContent")
            showCallback?.onAdShowed()
        }

        /**
         * A ready event counts as a finished load, which matches how showIronSourceAd checks
         * isInterstitialReady.
         */
        override fun onAdReady(info: AdInfo) {
            Logger.log("Ads-> InterstitialHelper-> IronSource-> onAdLoaded-> placementId: $adPlacementId")
            loadCallback?.onAdLoaded()
        }

        /**
         * Unlike the AdMob failure path, this does not clear interstitialAd, which the IronSource
         * path never uses.
         */
        override fun onAdShowFailed(error: IronSourceError, info: AdInfo) {
            Logger.log("Ads-> InterstitialHelper-> IronSource-> onAdFailedToShowFullScreenContent-> Error: ${error.errorMessage}")
            showCallback?.onShowFailed()
        }

        override fun onAdShowSucceeded(info: AdInfo) {
        }
    }
}
