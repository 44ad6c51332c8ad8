/*
 * Loads and shows one rewarded ad through either AdMob or IronSource, chosen by configure, and
 * reports the results through the caller's LoadCallback and ShowCallback. configure must run
 * first. It stores the placement, provider and callbacks, and for IronSource it registers the
 * listener. Until then the provider is Non, so load does nothing. load starts an asynchronous
 * request whose result arrives in AdMobLoadCallback or IronSourceListener. show then displays the
 * loaded ad, and the provider's callbacks report opening, failure and dismissal. rewardEarned is
 * shared between the show methods and the provider callbacks: those callbacks set it when the
 * reward arrives and pass it on at dismissal.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.zalbedex.data.ImpressionData as CustomImpressionData
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.utils.Logger

/**
 * Single shared instance, like InterstitialHelper: one placement, one provider and one pair of
 * callbacks at a time. The reward earned during a show is reported with the dismissal.
 */
object RewardedAdHelper {

    // callbacks
    private var loadCallback: LoadCallback? = null
    /**
     * Receives the shown, failed-to-show and dismissed events. Each configure replaces it, so only
     * the callbacks from the last configure hear them.
     */
    private var showCallback: ShowCallback? = null

    /**
     * The AdMob ad unit id passed to RewardedAd.load. It also appears in log lines and in AdMob
     * impression data.
     */
    private var adPlacementId: String = ""
    /**
     * Non until configure runs. load ignores Non, and show uses its own provider argument rather
     * than this field.
     */
    private var adProvider: AdProvider = AdProvider.Non

    /**
     * The AdMob ad that is ready to show. It is set when a load succeeds and cleared when a show
     * starts or fails, so each show needs a new successful load first.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Set when the provider reports the reward and cleared when a show starts.
     */
    private var rewardEarned = false

    // ****************************************************************************
    // Init
    // ****************************************************************************

    private fun initIronSourceAd(adPlacementId: String) {
        Logger.log("Ads-> RewardedAdHelper-> initIronSourceAd")
        // IronSource holds a single rewarded listener, so each configure for IronSource replaces
        // the previous one.
        IronSource.setLevelPlayRewardedVideoListener(IronSourceListener(adPlacementId = adPlacementId))
    }

    // ****************************************************************************
    // Load
    // ****************************************************************************

    private fun loadAdmobAd(context: Context) {
        Logger.log("Ads-> RewardedAdHelper-> loadAdmobAd")
        try {
            val adRequest = AdRequest.Builder().build()
            // The result arrives later in a new AdMobLoadCallback. Only errors thrown
            // synchronously by this call reach the catch below.
            RewardedAd.load(context, adPlacementId, adRequest, AdMobLoadCallback())
        } catch (ex: Exception) {
            Logger.logException(ex, "Ads-> RewardedAdHelper-> AdMob-> Exception")
            // A thrown error is reported as a load failure, because no AdMob callback will follow
            // it.
            loadCallback?.onLoadFailed()
        }
    }

    private fun loadIronSourceAd() {
        try {
            // The result arrives in IronSourceListener's onAdReady or onAdLoadFailed, so this
            // relies on the listener that configure registered.
            IronSource.loadRewardedVideo()
        } catch (ex: Exception) {
            Logger.logException(ex, "Ads-> RewardedAdHelper-> loadIronSourceAd-> Exception: ${ex.message}")
            loadCallback?.onLoadFailed()
        }
    }

    // ****************************************************************************
    // Show
    // ****************************************************************************

    private fun showAdmobAd(activity: Activity) {
        Logger.log("Ads-> RewardedAdHelper-> showAdmobAd")
        // rewardedAd is null when no load has succeeded, or when the last loaded ad was already
        // shown or failed to show.
        if (rewardedAd != null) {
            // The flag is reset before showing, so a reward from an earlier show is not reported
            // again at this dismissal.
            rewardEarned = false
            // The full-screen callback is attached for each show. It reports opening, failure and
            // dismissal.
            rewardedAd?.fullScreenContentCallback = AdMobFullScreenCallback()
            // The reward listener sets the flag that AdMobFullScreenCallback later passes to
            // onDismissed.
            rewardedAd?.show(activity) { rewardEarned = true }
        } else {
            Logger.log("Ads-> RewardedAdHelper-> showAdmobAd-> admobAd == null")
            showCallback?.onShowFailed()
        }
    }

    private fun showIronSourceAd() {
        Logger.log("Ads-> RewardedAdHelper-> showIronSourceAd")
        // The video is shown only when IronSource reports one ready; otherwise the failure is
        // reported at once.
        if (IronSource.isRewardedVideoAvailable()) {
            // The flag is cleared for this show. IronSourceListener.onAdRewarded sets it and
            // onAdClosed reports it.
            rewardEarned = false
            IronSource.showRewardedVideo()
        } else {
            Logger.log("Ads-> RewardedAdHelper-> showIronSourceAd-> Rewarded video is not available")
            showCallback?.onShowFailed()
        }
    }

    // ****************************************************************************
    // Helper
    // ****************************************************************************

    fun configure(
        adProvider: AdProvider, adPlacementId: String,
        loadCallback: LoadCallback, showCallback: ShowCallback
    ) {
        this.adPlacementId = adPlacementId
        this.adProvider = adProvider
        this.loadCallback = loadCallback
        this.showCallback = showCallback
        // Only IronSource needs a listener registered before loading. AdMob gets its callbacks
        // with each load and show.
        if (adProvider == AdProvider.IronSource) {
            initIronSourceAd(adPlacementId = adPlacementId)
        }
    }

    fun load(context: Context) {
        // A provider other than Admob or IronSource, such as Non, loads nothing and calls no
        // callback.
        if (adProvider == AdProvider.Admob) {
            loadAdmobAd(context = context)
        } else if (adProvider == AdProvider.IronSource) {
            loadIronSourceAd()
        }
    }

    /**
     * A null activity reports a failed show for AdMob, which needs one to show.
     */
    fun show(activity: Activity?, adProvider: AdProvider) {
        // The provider comes from this argument, not from configure, so it has to match the
        // provider that loaded the ad. Any other value does nothing and calls no callback.
        if (adProvider == AdProvider.Admob) {
            if (activity == null) {
                showCallback?.onShowFailed()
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
        fun onImpression(impressionData: CustomImpressionData)
    }

    interface ShowCallback {
        fun onAdShowed()
        fun onShowFailed()
        fun onDismissed(rewardIssued: Boolean)
    }

    /**
     * A new instance is created for each load, so loadedAd belongs to that load's ad alone.
     */
    private class AdMobLoadCallback : RewardedAdLoadCallback() {
        private var loadedAd: RewardedAd? = null

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> onAdFailedToLoad-> placementId: $adPlacementId-> Error: ${adError.message}")
            loadCallback?.onLoadFailed()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> onAdLoaded-> placementId: $adPlacementId")
            rewardedAd = ad
            // The ad is kept apart from rewardedAd, which is cleared once the show starts. Paid
            // events during or after the show therefore still find the ad's response info.
            loadedAd = ad
            // The listener is attached here, before any show, so the paid event of the ad's
            // impression is captured.
            rewardedAd?.onPaidEventListener =
                OnPaidEventListener { adValue -> onPaidEvent(adValue) }
            loadCallback?.onAdLoaded()
        }

        private fun onPaidEvent(adValue: AdValue) {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> setOnPaidEventListener")
            // The adapter name falls back to an empty string when the ad has no response info or
            // no adapter class name.
            val data = CustomImpressionData.createAdmobImpressionData(loadedAd?.responseInfo?.mediationAdapterClassName ?: "", "rewarded", adPlacementId, adValue)
            // Impressions are reported through the load callback, not the show callback.
            loadCallback?.onImpression(data)
        }
    }

    private class AdMobFullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> onAdDismissedFullScreenContent-> rewarded: $rewardEarned")
            // Passes the flag set by the show's reward listener. It is false when the player
            // closed the ad before the reward arrived.
            showCallback?.onDismissed(rewardEarned)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> onAdFailedToShowFullScreenContent-> Error: ${adError.message}")
            // A failed ad is dropped too, so later shows report failure until a load succeeds.
            rewardedAd = null
            showCallback?.onShowFailed()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.log("Ads-> RewardedAdHelper-> AdMob-> onAdShowedFullScreenContent")
            // A rewarded ad is shown at most once, so a fresh load is needed before the next show.
            rewardedAd = null
            showCallback?.onAdShowed()
        }
    }

    /**
     * adPlacementId is used only in log messages. Impressions reach the caller through
     * IronSource's impression listener, so none are sent here.
     */
    class IronSourceListener(private val adPlacementId: String) :
        LevelPlayRewardedVideoListener {
        override fun onAdReady(adInfo: AdInfo) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdLoaded-> placementId: $adPlacementId")
            // IronSource keeps no ad object here. Whether a video is ready is checked again with
            // isRewardedVideoAvailable at show time.
            loadCallback?.onAdLoaded()
        }

        override fun onAdLoadFailed(error: IronSourceError) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdFailedToLoad-> placementId: $adPlacementId-> error: ${error.errorMessage}")
            loadCallback?.onLoadFailed()
        }

        override fun onAdOpened(adInfo: AdInfo) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdShowedFullScreenContent")
            showCallback?.onAdShowed()
        }

        override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdFailedToShowFullScreenContent-> Error: ${error.errorMessage}")
            // Unlike the AdMob path, no ad state is cleared; showIronSourceAd checks availability
            // again on the next show.
            showCallback?.onShowFailed()
        }

        /**
         * Clicks are not reported to the caller.
         */
        override fun onAdClicked(adInfo: AdInfo) {
        }

        override fun onAdRewarded(adInfo: AdInfo) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdRewarded")
            // The reward is only recorded here. The caller learns of it when onAdClosed passes the
            // flag on.
            rewardEarned = true
        }

        override fun onAdClosed(adInfo: AdInfo) {
            Logger.log("Ads-> RewardedAdHelper-> IronSource-> onAdDismissedFullScreenContent-> rewarded: $rewardEarned")
            // Reports the flag reset in showIronSourceAd. It is true if onAdRewarded arrived
            // during this show.
            showCallback?.onDismissed(rewardEarned)
        }
    }
}
