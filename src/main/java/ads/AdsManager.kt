/*
 * Ties the banner, interstitial and rewarded ad helpers to the app's data state, sound and
 * analytics. init stores the activity, registers this object as a lifecycle observer, creates a
 * main-thread scope and starts collecting the data-sync state. loadAds must follow init, since its
 * setup runs in that scope. It configures all three helpers for the current provider and starts
 * loading, while the StatusCollector shows or hides the banner as ad removal or VIP status
 * changes. Show callbacks pause and resume music, update counters and pass rewards through
 * grantReward to the caller's callback.
 */
package ads

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import app.core.SoundManager
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.zalbedex.data.ImpressionData as CustomImpressionData
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import com.zalbedex.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Coordinates the lifecycle of ad helpers (banner/interstitial/rewarded).
 */
class AdsManager(
    private val application: Application,
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: DataSyncManager,
    private val soundManager: SoundManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
) : DefaultLifecycleObserver {

    /**
     * Snapshot for the UI; height starts at 60 until refreshBannerHeight asks BannerHelper for the
     * provider's value.
     */
    data class BannerUiState(
        val isVisible: Boolean = true,
        val view: View? = null,
        val height: Int = 60,
    )

    /**
     * Every update copies the current value and changes one field, so visibility, view and height
     * are set independently by different callbacks.
     */
    private val _bannerState = MutableStateFlow(BannerUiState())
    val bannerState: StateFlow<BannerUiState> = _bannerState.asStateFlow()

    /**
     * Null until init, so refreshBannerHeight returns early and the show calls pass null to the
     * helpers.
     */
    private var activity: Activity? = null
    private var lifecycle: Lifecycle? = null

    /**
     * Set only by loadAds, so later loadAds calls return at once; the collector also needs it true
     * before it reloads the banner and interstitial.
     */
    private var adsLoaded = false
    /**
     * While true, loadAds loads only the rewarded ad and the collector skips banner and
     * interstitial reloads; clearAdFlags sets it back to false.
     */
    private var rewardInProgress = false
    /**
     * Created in init with its own Job on the main dispatcher; loadAds launches its setup here, so
     * that setup needs init to have run.
     */
    private var initScope: CoroutineScope? = null

    /**
     * If no provider is stored yet, AdMob becomes the default before the banner height is
     * measured, so the height matches that provider.
     */
    fun init(activity: Activity, lifecycle: Lifecycle) {
        Logger.logI("Ads-> AdsManager-> init")
        this.activity = activity
        this.lifecycle = lifecycle
        if (dataSyncManager.getAdProvider() == AdProvider.Non) dataSyncManager.setAdProvider(AdProvider.Admob)
        refreshBannerHeight()
        lifecycle.addObserver(this)

        initScope = CoroutineScope(Job().plus(Dispatchers.Main))

        observeDataState()
    }

    // A later init (a recreated activity) replaces the collector instead of adding one.
    private var dataStateJob: Job? = null
    /**
     * Runs in applicationScope, so the collector keeps running between inits rather than ending
     * with initScope.
     */
    private fun observeDataState() {
        dataStateJob?.cancel()
        dataStateJob = applicationScope.launch {
            dataSyncManager.state.collect(StatusCollector())
        }
    }

    private fun reloadBanner() {
        BannerHelper.loadBanner()
    }

    /**
     * Provider and unit id are read fresh on each call; a loaded view is published through
     * bannerState while isVisible stays as the collector set it.
     */
    private fun configureBanner() {
        val adProvider = dataSyncManager.getAdProvider()
        val adUnitId = AdUnitIds.getBannerAdUnitId(adProvider)
        refreshBannerHeight()
        BannerHelper.initBanner(
            activity,
            adProvider,
            adUnitId,
            object : BannerHelper.BannerCallback {
                override fun onAdLoaded(bannerView: View?) {
                    _bannerState.value = _bannerState.value.copy(view = bannerView)
                }

                override fun onAdLoadFailed() {}
                override fun onAdClicked() {}
                // Paid events from all three ad formats go to the same analytics call.
                override fun onPaidEvent(impressionData: CustomImpressionData) {
                    analyticsEventsManager.logAdImpression(impressionData)
                }

            }
        )
    }

    /**
     * Show results come back into onInterstitialShown, onInterstitialShowFailed and
     * onInterstitialDismissed; load results other than paid impressions are ignored.
     */
    private fun configureInterstitialAd() {
        val adProvider = dataSyncManager.getAdProvider()
        val adUnitId = AdUnitIds.getInterstitialAdUnitId(adProvider)
        InterstitialHelper.configure(
            adUnitId,
            adProvider,
            object : InterstitialHelper.LoadCallback {
                override fun onAdLoaded() {}
                override fun onLoadFailed() {}

                override fun onPaidImpression(impressionData: CustomImpressionData) {
                    analyticsEventsManager.logAdImpression(impressionData)
                }
            },
            object : InterstitialHelper.ShowCallback {
                override fun onAdShowed() {
                    onInterstitialShown()
                }

                override fun onShowFailed() {
                    onInterstitialShowFailed()
                }

                override fun onAdDismissed() {
                    onInterstitialDismissed()
                }
            },
        )
    }

    /**
     * Unlike the interstitial, a failed show also answers the waiting caller with false at once,
     * and a dismissal carries whether the reward was earned into grantReward.
     */
    private fun configureRewardedAd() {
        val adProvider = dataSyncManager.getAdProvider()
        val adUnitId = AdUnitIds.getRewardedAdUnitId(adProvider)
        RewardedAdHelper.configure(
            adProvider,
            adUnitId,
            object : RewardedAdHelper.LoadCallback {
                override fun onAdLoaded() {}
                override fun onLoadFailed() {}

                override fun onImpression(impressionData: CustomImpressionData) {
                    analyticsEventsManager.logAdImpression(impressionData)
                }
            },
            object : RewardedAdHelper.ShowCallback {
                override fun onAdShowed() {
                    onRewardedShown()
                }

                override fun onShowFailed() {
                    onRewardedShowFailed()
                    // The stored data and callback stay in place until the next showRewardedAd
                    // replaces them.
                    onRewardCallback?.invoke(false)
                }

                override fun onDismissed(rewardIssued: Boolean) {
                    grantReward(rewardIssued)
                }
            },
        )
    }

    /**
     * Reloads so another rewarded ad is ready after a failed show.
     */
    private fun onRewardedShowFailed() {
        loadRewardedAd()
    }

    private fun onRewardedShown() {
        soundManager.pauseMusic()
    }

    private fun onInterstitialShown() {
        soundManager.pauseMusic()

        // Counter updates and logging run on IO, away from the callback's thread. The count is read
        // after incrementInterstitialCounter has finished.
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.incrementInterstitialCounter()

            val interstitials = dataSyncManager.readInterstitialCounter()
            analyticsEventsManager.logFirebaseEvent("interstitial_ad")
            analyticsEventsManager.logInterstitialAdNum(interstitials)

            val rewardeds = dataSyncManager.readRewardedCounter()
            // This fires when the sum of the two counters is a multiple of six, e.g. 4 interstitials
            // and 2 rewarded ads give 6, so the event is logged. grantReward applies the same rule.
            if ((interstitials + rewardeds) % 6 == 0) {
                analyticsEventsManager.logWatchSixAds()
            }
        }
    }

    /**
     * Resumes music, resets the session in dataSyncManager and starts loading the next
     * interstitial.
     */
    private fun onInterstitialDismissed() {
        soundManager.startMusicIfEnabled()
        dataSyncManager.resetSession()

        loadInterstitialAd()
    }

    private fun onInterstitialShowFailed() {
        loadInterstitialAd()
    }

    /**
     * Runs at most once per manager and never in Firebase Test Lab; the flag is set before the
     * launch, so a second call during setup also returns.
     */
    fun loadAds() {
        Logger.logI("Ads-> AdsManager-> loadAds")
        if (adsLoaded ||
            Utils.isFirebaseTestLab(application)
        ) return

        adsLoaded = true

        initScope?.launch(Dispatchers.Main) {
            // Eligibility is checked on IO; the rest of the block is back on Main, where SDK setup
            // and helper configuration run.
            val shouldShowAds = withContext(Dispatchers.IO) {
                dataSyncManager.checkAdEligibility()
            }
            Logger.logI("AdsManager-> initAds-> shouldShowAds: $shouldShowAds")

            val adProvider = dataSyncManager.getAdProvider()
            Logger.logI("AdsManager-> initAds-> adProvider: $adProvider")

            if (adProvider == AdProvider.Admob) {
                MobileAds.initialize(application)
            }

            configureBanner()
            configureInterstitialAd()
            configureRewardedAd()

            // For IronSource, impressions arrive through a global listener rather than the helper
            // callbacks, and each is converted to the app's ImpressionData before logging.
            if (adProvider == AdProvider.IronSource) {
                IronSource.addImpressionDataListener { impressionData ->
                    analyticsEventsManager.logAdImpression(
                        CustomImpressionData.createIronSourceImpressionData(
                            impressionData!!
                        )
                    )
                }

                // The completion block opens IronSource's test suite only when AppConfig reports
                // test mode.
                IronSource.init(application, "YOUR_IRONSOURCE_APP_KEY") {
                    if (AppConfig.isTestMode()) IronSource.launchTestSuite(application)
                }
            }

            // When ads are not eligible or a reward is in progress, only loadRewardedAd runs.
            // Otherwise three steps run in this order, each at least 500 ms after the one before.
            if (!shouldShowAds || rewardInProgress) {
                loadRewardedAd()
                return@launch
            }


            // Starting at time 0, the banner loads at 0, the interstitial at about 500 ms and the
            // rewarded ad at about 1000 ms.
            reloadBanner()
            delay(500)
            loadInterstitialAd()
            delay(500)
            loadRewardedAd()
        }
    }

    /**
     * Skipped in Test Lab; the outcome returns through the ShowCallback set in
     * configureInterstitialAd.
     */
    fun showInterstitialAd() {
        if (Utils.isFirebaseTestLab(application)) return

        val adProvider = dataSyncManager.getAdProvider()

        InterstitialHelper.show(activity, adProvider)
    }

    /**
     * Both hold the latest showRewardedAd request until grantReward reads them.
     */
    private var rewardedAdData: RewardedAdData? = null
    private var onRewardCallback: ((Boolean) -> Unit)? = null

    /**
     * The data and callback stay stored until the dismissal reaches grantReward, and a second call
     * before then replaces both. A failed show invokes the callback with false. In Test Lab the
     * method returns and the callback is never invoked.
     */
    fun showRewardedAd(rewardedAdData: RewardedAdData, callback: (Boolean) -> Unit) {
        if (Utils.isFirebaseTestLab(application)) return

        // The click is logged before the show, so it counts even when the show then fails.
        analyticsEventsManager.logRewardedAdClicked(rewardedAdData.eventValue)

        this.rewardedAdData = rewardedAdData
        onRewardCallback = callback

        val adProvider = dataSyncManager.getAdProvider()
        RewardedAdHelper.show(activity, adProvider)
    }

    /**
     * Music resumes and the next rewarded ad starts loading before the reward is applied, so the
     * reload does not wait for the data writes.
     */
    private fun grantReward(success: Boolean) {
        if (success) {
            soundManager.playSound(SoundManager.SoundEffect.Reward)
        }
        soundManager.startMusicIfEnabled()

        loadRewardedAd()

        applicationScope.launch {

            if (success) {
                // Missing data adds zero of each, e.g. a null rewardedAdData still calls
                // addCoins(0).
                val coinsToAdd = rewardedAdData?.coinsAmount ?: 0
                val hintsToAdd = rewardedAdData?.hintsAmount ?: 0
                val spinsToAdd = rewardedAdData?.spinsAmount ?: 0

                dataSyncManager.addCoins(coinsToAdd)
                dataSyncManager.addHints(hintsToAdd)
                dataSyncManager.addSpins(spinsToAdd)

                analyticsEventsManager.logRewardedAd(rewardedAdData?.eventValue ?: "")
                dataSyncManager.incrementRewardedCounter()

                // Read after the increment: with 2 earlier rewards and 3 interstitials the count
                // is 3, the sum is 6 and logWatchSixAds fires.
                val rewardeds = dataSyncManager.readRewardedCounter()
                analyticsEventsManager.logRewardedAdNum(rewardeds)

                val interstitials = dataSyncManager.readInterstitialCounter()
                if ((interstitials + rewardeds) % 6 == 0) {
                    analyticsEventsManager.logWatchSixAds()
                }

                // Runs only for a successful reward, after the six-ad check.
                dataSyncManager.incrementRewardedLevelCounter()
            }

            // The caller hears the result only after balances and counters are written, and it
            // hears it for both outcomes.
            onRewardCallback?.invoke(success)
        }
    }

    /**
     * Keeps the other fields and replaces only the height with the current provider's value.
     */
    private fun refreshBannerHeight() {
        if (activity == null) return
        val adProvider = dataSyncManager.getAdProvider()

        val height = BannerHelper.getBannerHeight(activity!!, adProvider)
        _bannerState.value = _bannerState.value.copy(height = height)
    }

    private fun loadInterstitialAd() {
        InterstitialHelper.load(application)
    }

    private fun loadRewardedAd() {
        RewardedAdHelper.load(application)
    }

    /**
     * Runs on Main, the same dispatcher as loadAds' setup, so the flag and the helper teardown do
     * not race it across threads.
     */
    private fun clearAdFlags() {
        applicationScope.launch(Dispatchers.Main) {
            rewardInProgress = false

            BannerHelper.destroy()
            InterstitialHelper.destroy()
        }
    }

    /**
     * Without ad removal or VIP, the banner is shown and, once ads are loaded and no reward is
     * running, the banner and interstitial reload; otherwise the banner is hidden and both helpers
     * are destroyed. The rewarded helper is untouched either way.
     */
    private inner class StatusCollector : FlowCollector<DataSyncManager.DataState> {
        override suspend fun emit(value: DataSyncManager.DataState) {
            if (!value.isRemovedAds && !value.isVip) {
                _bannerState.value = _bannerState.value.copy(isVisible = true)

                if (adsLoaded && !rewardInProgress) {
                    reloadBanner()
                    loadInterstitialAd()
                }

            } else {
                _bannerState.value = _bannerState.value.copy(isVisible = false)
                clearAdFlags()
            }
        }
    }

    companion object
}
