/*
 * Loads and shows ads for one activity. init stores the activity, sets the banner size and creates
 * a main-thread scope; loadAds then initializes MobileAds and starts staggered loads through
 * BannerAdHelper, InterstitialAdHelper and RewardedAdHelper. Each ad kind walks its own placement
 * array, using an index that returns to zero after a success or after the last placement fails. A
 * collector on DataSyncManager state hides the banner and clears loaded ads when ads are removed
 * or suspended, and starts loads again otherwise. Rewarded results grant the stored RewardedAdData
 * amounts, log analytics and report through the stored callback, and music is paused while ads
 * show.
 */
package com.zalbedex.ads

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.zalbedex.data.ImpressionData
import com.zalbedex.data.RewardedAdData
import com.zalbedex.utils.AppLogger
import com.zalbedex.utils.Utils
import config.PlacementConfig
import managers.AnalyticsEventsManager
import managers.DataSyncManager
import managers.SoundManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AdsManager(
    private val application: Application,
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: DataSyncManager,
    private val soundManager: SoundManager,
    private val analyticsEventsManager: AnalyticsEventsManager
) : DefaultLifecycleObserver {
    private var activity: Activity? = null
    private var adsScope: CoroutineScope? = null
    /**
     * Set once by loadAds so later calls return early; the state collector also starts reloads
     * only after this is true.
     */
    private var loadStarted = false
    /**
     * Set true by runDelayedLoad and cleared only by launchAdStateReset, so neither loadAds nor
     * the state collector starts a second delayed load while it is true.
     */
    private var rewardPending = false
    /**
     * Positions in the three placement arrays, moved forward on each failed load and reset to zero
     * on success or once they pass the end.
     */
    private var interstitialIndex = 0
    private var bannerIndex = 0
    private var rewardedIndex = 0

    /**
     * Set by showRewardedAd and read later in finishRewardedAd, so a second showRewardedAd before
     * the first finishes replaces both the data and the callback.
     */
    private var rewardCallback: ((Boolean) -> Unit)? = null
    private var rewardedAdData: RewardedAdData? = null
    private var lifecycle: Lifecycle? = null

    companion object

    /**
     * Starts visible with no view and AdSize.BANNER, until init replaces the size.
     */
    private val bannerState = MutableStateFlow(BannerUiState())
    val bannerStateFlow = bannerState.asStateFlow()

    data class BannerUiState(
        val isVisible: Boolean = true,
        val view: View? = null,
        val size: AdSize = AdSize.BANNER
    )

    /**
     * Built on first use and kept for the object's lifetime, so later config changes are not seen.
     */
    private val interstitialPlacements by lazy {
        val placementList = PlacementConfig.a().toMutableList()

        AppLogger.log( "Ads-> AdsManager-> bannerPlacementList-> placementList: $placementList")
        placementList.toTypedArray()
    }

    private val bannerPlacements by lazy {
        val placementList = PlacementConfig.b().toMutableList()

        AppLogger.log( "Ads-> AdsManager-> interstitialPlacementList-> placementList: $placementList")
        placementList.toTypedArray()
    }

    private val rewardedPlacements by lazy {
        val placementList = PlacementConfig.c().toMutableList()

        AppLogger.log( "Ads-> AdsManager-> rewardedPlacementList-> placementList: $placementList")
        placementList.toTypedArray()
    }

    /**
     * Must run before loadAds, because adsScope is created only here and loadAds launches through
     * it.
     */
    fun init(activity: Activity, lifecycle: Lifecycle){
        AppLogger.log( "Ads-> AdsManager-> init")
        this.activity = activity
        this.lifecycle = lifecycle

        val adSize = BannerAdHelper.getAdSize(activity)
        bannerState.value = bannerState.value.copy(size = adSize)

        lifecycle.a(this)

        // Each init gets a new Job on the main dispatcher.
        adsScope = CoroutineScope(Job() + Dispatchers.Main)

        observeSdkState()
    }

    fun loadAds() {
        AppLogger.log( "Ads-> AdsManager-> loadAds")
        // Ad-free users never reach MobileAds.initialize or any load.
        if (loadStarted || Utils.isAdFree(application)) return
        loadStarted = true

        adsScope?.launch(Dispatchers.Main) {
            MobileAds.initialize(application)

            // The check runs on IO, and runDelayedLoad switches back to Main for the loads
            // themselves.
            withContext(Dispatchers.IO) {
                if (dataSyncManager.isAdsEnabled() && !rewardPending) {
                    runDelayedLoad()
                }
            }
            // The rewarded load runs even when isAdsEnabled is false or a delayed load is already
            // pending.
            delay(500)
            loadRewardedAd()
        }
    }

    fun showBanner(){
        if (Utils.isAdFree(application)) return
        InterstitialAdHelper.show(activity)
    }

    /**
     * When ad-free, nothing is stored and the callback is never invoked.
     */
    fun showRewardedAd(rewardedAdData: RewardedAdData, callback: (Boolean) -> Unit) {
        if (Utils.isAdFree(application)) return
        analyticsEventsManager.logRewardedAdRequest(rewardedAdData.eventValue)
        this.rewardedAdData = rewardedAdData
        rewardCallback = callback
        RewardedAdHelper.show(activity)
    }

    /**
     * Clearing rewardPending here lets the next permitted state start a fresh delayed load.
     */
    private fun launchAdStateReset() {
        applicationScope.launch(Dispatchers.Main) {
            rewardPending = false
            BannerAdHelper.clear()
            InterstitialAdHelper.clear()
        }
    }

    private fun observeSdkState() {
        applicationScope.launch {
            // The collector runs in applicationScope, so it is not cancelled with adsScope; each
            // emission updates only the banner's visibility, keeping the view and size.
            dataSyncManager.observeState().collect { state ->
                if (state.isAdsRemoved() || state.isAdsSuspended()) {
                    bannerState.value = bannerState.value.copy(isVisible = false)
                    launchAdStateReset()
                } else {
                    bannerState.value = bannerState.value.copy(isVisible = true)
                    if (loadStarted && !rewardPending) runDelayedLoad()
                }
            }
        }
    }

    /**
     * The 500 ms gaps stagger the two loads.
     */
    private suspend fun runDelayedLoad() {
        withContext(Dispatchers.Main) {
            rewardPending = true
            delay(500)
            loadInterstitialAd()
            delay(500)
            loadBannerAd()
        }
    }

    /**
     * Each failure moves to the next placement and calls this method again. With three placements
     * failing in turn, the index goes 0, 1, 2, 3, and at 3 it resets to 0 and stops until the next
     * load.
     */
    private fun loadInterstitialAd() {
        // Placements are tried in order; after the last one fails, start over at the first next time
        if (interstitialPlacements.isEmpty() || interstitialIndex >= interstitialPlacements.size) {
            interstitialIndex = 0
            return
        }

        val placement = interstitialPlacements[interstitialIndex]

        BannerAdHelper.load(
            activity,
            placement,
            bannerState.value.size,
            object : BannerAdHelper.BannerAdListener {
                override fun onAdLoaded(view: AdView) {
                    // A success resets the index so the next load starts from the first placement
                    // again.
                    interstitialIndex = 0
                    // Publishing the loaded view through bannerState lets collectors of
                    // bannerStateFlow attach it.
                    bannerState.value = bannerState.value.copy(view = view)
                }

                override fun onAdFailed() {
                    interstitialIndex++
                    loadInterstitialAd()
                }

                override fun onAdClicked() {}

                override fun onImpression(impressionData: ImpressionData) {
                    analyticsEventsManager.logImpression(impressionData)
                }
            })
    }

    private fun loadBannerAd() {
        if (bannerPlacements.isEmpty() || bannerIndex >= bannerPlacements.size) {
            bannerIndex = 0
            return
        }

        val placement = bannerPlacements[bannerIndex]

        // The first listener handles load results; the second handles show events for the loaded
        // ad.
        InterstitialAdHelper.load(application,
            placement,
            object : InterstitialAdHelper.InterstitialAdListener {
                override fun onAdLoaded() {
                    bannerIndex = 0
                }

                override fun onAdFailed() {
                    bannerIndex++
                    loadBannerAd()
                }

                override fun onImpression(impressionData: ImpressionData) {
                    analyticsEventsManager.logImpression(impressionData)
                }
            },
            object : InterstitialAdHelper.InterstitialCallbacks {
                override fun onAdShowed() {
                    // Showing pauses music and updates the interstitial counter and analytics.
                    showInterstitialAd()
                }

                override fun onAdFailed() {
                    handleBannerFailed()
                }

                override fun onAdDismissed() {
                    // Resumes the music paused in showInterstitialAd, tells DataSyncManager the ad
                    // closed, and loads the next one.
                    handleBannerDismissed()
                }
            })
    }

    private fun loadRewardedAd() {
        if (rewardedPlacements.isEmpty() || rewardedIndex >= rewardedPlacements.size) {
            rewardedIndex = 0
            return
        }

        val placement = rewardedPlacements[rewardedIndex]

        // As with the other loads, failures step through rewardedPlacements until one loads or the
        // list runs out.
        RewardedAdHelper.load(application,
            placement,
            object : RewardedAdHelper.RewardedAdListener {
                override fun onAdLoaded() {
                    rewardedIndex = 0
                }

                override fun onAdFailed() {
                    rewardedIndex++
                    loadRewardedAd()
                }

                override fun onImpression(impressionData: ImpressionData) {
                    analyticsEventsManager.logImpression(impressionData)
                }
            },
            object : RewardedAdHelper.RewardedCallbacks {
                override fun onAdShowed() {
                    pauseSound()
                }

                override fun onAdClosed() {
                    // Loads the next rewarded ad once the shown one is closed.
                    reloadRewardedAd()
                }

                override fun onRewardEarned(rewarded: Boolean) {
                    // finishRewardedAd resumes music and loads again, so the next rewarded ad may
                    // be requested twice, once from here and once from onAdClosed.
                    finishRewardedAd(rewarded)
                }
            })
    }

    private fun handleBannerDismissed() {
        soundManager.resumeMusic()
        dataSyncManager.onInterstitialClosed()
        loadBannerAd()
    }

    private fun handleBannerFailed() {
        loadBannerAd()
    }

    private fun showInterstitialAd() {
        soundManager.pauseMusic()

        // The counter is incremented before it is read, so the logged count includes this ad.
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.incrementInterstitialCounter()
            val interstitialCounterValue = dataSyncManager.getInterstitialCounter()

            analyticsEventsManager.logEvent("interstitial_ad")
            analyticsEventsManager.logInterstitialCount(interstitialCounterValue)
        }
    }

    private fun finishRewardedAd(isRewarded: Boolean) {
        if (isRewarded) soundManager.playSound(SoundManager.SoundEffectType.Reward)
        soundManager.resumeMusic()
        loadRewardedAd()

        applicationScope.launch {
            if (isRewarded) {
                // Missing RewardedAdData gives amounts of zero rather than skipping the grants.
                val coins = rewardedAdData?.coinsAmount ?: 0
                val hints = rewardedAdData?.hintsAmount ?: 0
                val spins = rewardedAdData?.spinsAmount ?: 0
                val energy = rewardedAdData?.energyAmount ?: 0

                dataSyncManager.addCoins(coins)
                dataSyncManager.addHints(hints)
                dataSyncManager.addSpins(spins)
                dataSyncManager.addEnergy(energy)

                val eventValue = rewardedAdData?.eventValue ?: ""

                analyticsEventsManager.logRewardedAdReward(eventValue)

                // The counter is read before incrementRewardedAdCounter, so the logged value
                // excludes this reward, unlike the interstitial count.
                val rewardedAdCounterValue = dataSyncManager.getRewardedAdCounter()
                analyticsEventsManager.logRewardedAdCount(rewardedAdCounterValue)

                dataSyncManager.incrementRewardedAdCounter()
            }

            // Invoked whether or not a reward was earned, receiving false when it was not.
            rewardCallback?.invoke(isRewarded)
        }
    }

    private fun reloadRewardedAd() {
        loadRewardedAd()
    }

    private fun pauseSound() {
        soundManager.pauseMusic()
    }
}
