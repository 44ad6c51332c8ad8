/*
 * Runs banner, interstitial and rewarded ads across the providers keyed "admob" and "facebook",
 * trying them in the priority order given by the synced ads config and stepping to the next
 * provider when one fails. The host calls attachToLifecycle first to supply the activity,
 * lifecycle and a main-thread scope, and then initAds, which initializes MobileAds and preloads
 * each ad format after staggered delays. Each show call resets its provider index to 0 and
 * dispatches through a map from provider name to a function reference. SDK callbacks report to
 * GameAnalytics and the analytics manager, pay out rewards through dataSyncManager, and publish
 * results to the UI on two SharedFlows. The indices, flags and currentRewardData are mutable state
 * shared by all these callbacks, and onDestroy clears the flags so that a later attach and initAds
 * can start again.
 */
package com.zalbedex.managers.adsManager

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.withStateAtLeast
import ads.BannerAds
import ads.InterstitialAds
import ads.RewardedAds
import com.gameanalytics.sdk.GAAdAction
import com.gameanalytics.sdk.GAAdType
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.zalbedex.dataClasses.RewardVideoData
import com.zalbedex.dataClasses.adsConfig.AdProvider
import com.zalbedex.dataClasses.adsConfig.AdsConfig
import com.zalbedex.enums.ERewardedAdType
import extensions.emitToFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import managers.AnalyticsEventsManager
import managers.DataSyncManager
import managers.SoundManager
import managers.UtilsManager

class AdsManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val analyticsEventsManager: AnalyticsEventsManager,
    private val dataSyncManager: DataSyncManager,
    private val soundManager: SoundManager,
    private val utilsManager: UtilsManager,
) : LifecycleObserver {
    /**
     * Position in bannerProviders of the provider being tried. The two indices below work the same
     * way: a show resets the index to 0, a failure moves it forward, and running off the end wraps
     * it back to 0.
     */
    private var bannerIndex: Int = 0
    private var interstitialIndex: Int = 0
    private var rewardedIndex: Int = 0
    /**
     * The reward request set by showRewardedAd. Reward, close and analytics callbacks read it
     * later, and releaseAds does not clear it.
     */
    private var currentRewardData: RewardVideoData? = null
    private var activity: Activity? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Set inside the coroutine that initAds launches, before MobileAds has finished initializing.
     * It blocks a second init and gates banner and interstitial loading.
     */
    private var adsInitialized: Boolean = false
    /**
     * Once true, loadBannerAdIfNeeded does nothing. Only releaseAds and onPremiumPurchased reset
     * it.
     */
    private var bannerShown: Boolean = false
    private var interstitialInitialized: Boolean = false
    /**
     * A MutableSharedFlow with no replay and no extra buffer, so events emitted while nothing
     * collects are dropped rather than queued.
     */
    private val bannerEventChannel = MutableSharedFlow<BannerEvent>()
    private val adEventChannel = MutableSharedFlow<AdEvent>()
    private var lifecycleScope: CoroutineScope? = null

    val bannerEvents: SharedFlow<BannerEvent> = bannerEventChannel.asSharedFlow()
    val adEvents: SharedFlow<AdEvent> = adEventChannel.asSharedFlow()

    /**
     * The keys must match AdProvider.providerName. A name missing from a map makes the ?.invoke()
     * in the loadCurrent* methods do nothing.
     */
    private val bannerAds = mapOf(
        "admob" to ::initAdmobBannerAd,
        "facebook" to ::initFacebookBannerAds,
    )

    private val interstitialAds = mapOf(
        "admob" to ::showAdmobInterstitialAd,
        "facebook" to ::showFacebookInterstitialAd,
    )

    private val rewardedAds = mapOf(
        "admob" to ::showAdmobRewardedAd,
        "facebook" to ::showFacebookRewardedAd,
    )

    /**
     * These lists are filled from the config only while they are empty and are kept for the
     * manager's lifetime. releaseAds does not clear them, so later config changes are not picked
     * up.
     */
    private val bannerProviders = mutableListOf<AdProvider>()
    private val interstitialProviders = mutableListOf<AdProvider>()
    private val rewardedProviders = mutableListOf<AdProvider>()

    /**
     * On close, the next AdMob interstitial is preloaded and then the dismissal bookkeeping runs.
     * On a show failure, it is preloaded again and the next provider in priority order is tried.
     */
    private fun showAdmobInterstitialAd() {
        InterstitialAds.showAdmob(
            activity,
            object : InterstitialAds.Callback {
                override fun onClosed() {
                    loadAdmobInterstitial()
                    onInterstitialAdDismissed()
                }

                override fun onFailedToShow() {
                    GameAnalytics.addAdEvent(
                        GAAdAction.FailedShow,
                        GAAdType.Interstitial,
                        "admob",
                        "interstitial_default",
                    )
                    loadAdmobInterstitial()
                    advanceInterstitialProvider()
                }

                override fun onShown() {
                    GameAnalytics.addAdEvent(
                        GAAdAction.Show,
                        GAAdType.Interstitial,
                        "admob",
                        "interstitial_default",
                    )
                }
            },
        )
    }

    /**
     * A show failure here only reloads the Facebook interstitial and does not advance the
     * provider. The close bookkeeping for Facebook comes from the callback registered in
     * loadFacebookInterstitial.
     */
    private fun showFacebookInterstitialAd() {
        InterstitialAds.showFacebook(object : InterstitialAds.Callback {
            override fun onClosed() = Unit

            override fun onFailedToShow() {
                GameAnalytics.addAdEvent(
                    GAAdAction.FailedShow,
                    GAAdType.Interstitial,
                    "facebook",
                    "interstitial_default",
                )
                loadFacebookInterstitial()
            }

            override fun onShown() = Unit
        })
    }

    private fun showAdmobRewardedAd() {
        // Local to this one show, and captured by the callback. onClosed can therefore report
        // whether onRewardEarned fired during this same ad.
        var rewarded = false
        RewardedAds.showAdmob(
            activity,
            object : RewardedAds.Callback {
                override fun onClosed() {
                    loadAdmobRewarded()
                    dispatchRewardedAdClosed(rewarded)
                }

                override fun onFailedToShow() {
                    GameAnalytics.addAdEvent(
                        GAAdAction.FailedShow,
                        GAAdType.RewardedVideo,
                        "admob",
                        currentRewardData?.rewardedType ?: "",
                    )
                    loadAdmobRewarded()
                    advanceRewardedProvider()
                }

                override fun onShown() {
                    GameAnalytics.addAdEvent(
                        GAAdAction.Show,
                        GAAdType.RewardedVideo,
                        "admob",
                        currentRewardData?.rewardedType ?: "",
                    )
                }

                // The reward is paid as soon as it is earned, before the ad closes. The close
                // event only carries the flag.
                override fun onRewardEarned() {
                    rewarded = true
                    rewardPlayer("admob")
                }
            },
        )
    }

    /**
     * Reward and close handling for Facebook comes from the callback registered in
     * loadFacebookRewarded. This callback only records analytics.
     */
    private fun showFacebookRewardedAd() {
        RewardedAds.showFacebook(object : RewardedAds.Callback {
            override fun onClosed() = Unit

            override fun onFailedToShow() {
                GameAnalytics.addAdEvent(
                    GAAdAction.FailedShow,
                    GAAdType.RewardedVideo,
                    "facebook",
                    currentRewardData?.rewardedType ?: "",
                )
            }

            override fun onShown() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Show,
                    GAAdType.RewardedVideo,
                    "facebook",
                    currentRewardData?.rewardedType ?: "",
                )
            }

            override fun onRewardEarned() = Unit
        })
    }

    /**
     * Only a paid-event listener is registered here. Each paid impression is reported as an ad
     * value, as ad revenue and as a paid ad, all tagged with the mediation adapter name.
     */
    private fun loadAdmobInterstitial() {
        InterstitialAds.loadAdmob(context, applicationScope, object : InterstitialAds.PaidListener {
            override fun onPaidEvent(interstitialAd: InterstitialAd, adValue: AdValue) {
                AppLogger.log("setOnPaidEventListener-> adValue: valueMicros: ${adValue.valueMicros}, currencyCode: ${adValue.currencyCode}")
                // The adapter class name can be null, and orEmpty turns it into "".
                val adapterName = interstitialAd.responseInfo.mediationAdapterClassName.orEmpty()
                analyticsEventsManager.trackAdValue(
                    adapterName,
                    "interstitial_default",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                )
                analyticsEventsManager.trackAdRevenue(
                    interstitialAd.adUnitId,
                    adValue.currencyCode,
                    adValue.precisionType,
                    "INTERSTITIAL",
                    adapterName,
                    adValue.valueMicros,
                )
                analyticsEventsManager.trackPaidAd(adValue, interstitialAd.adUnitId, adapterName)
            }
        })
    }

    private fun loadFacebookInterstitial() {
        InterstitialAds.loadFacebook(context, applicationScope, object : InterstitialAds.Callback {
            override fun onClosed() {
                onInterstitialAdDismissed()
            }

            override fun onFailedToShow() = Unit

            override fun onShown() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Show,
                    GAAdType.Interstitial,
                    "facebook",
                    "interstitial_default",
                )
            }
        })
    }

    private fun loadAdmobRewarded() {
        RewardedAds.loadAdmob(context, applicationScope, object : RewardedAds.PaidListener {
            override fun onPaidEvent(rewardedAd: RewardedAd, adValue: AdValue) {
                AppLogger.log("setOnPaidEventListener-> adValue: valueMicros: ${adValue.valueMicros}, currencyCode: ${adValue.currencyCode}")
                val adapterName = rewardedAd.responseInfo.mediationAdapterClassName.orEmpty()
                // Read when the ad is paid, so the tag follows the current request. For example,
                // type "bonus" gives "rewarded_bonus", and with no request the tag is "rewarded_".
                val rewardedType = currentRewardData?.rewardedType.orEmpty()
                analyticsEventsManager.trackAdValue(
                    adapterName,
                    "rewarded_$rewardedType",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                )
                analyticsEventsManager.trackAdRevenue(
                    rewardedAd.adUnitId,
                    adValue.currencyCode,
                    adValue.precisionType,
                    "REWARDED_VIDEO",
                    adapterName,
                    adValue.valueMicros,
                )
                analyticsEventsManager.trackPaidAd(adValue, rewardedAd.adUnitId, adapterName)
            }
        })
    }

    private fun loadFacebookRewarded() {
        // One flag lives for the life of this load's callback. onClosed starts a new load, which
        // gets its own fresh flag.
        var rewarded = false
        RewardedAds.loadFacebook(context, applicationScope, object : RewardedAds.Callback {
            override fun onClosed() {
                // The next ad is reloaded before the close is dispatched, so another ad is loading
                // while the UI handles the result.
                loadFacebookRewarded()
                dispatchRewardedAdClosed(rewarded)
            }

            override fun onFailedToShow() = Unit
            override fun onShown() = Unit

            override fun onRewardEarned() {
                rewarded = true
                rewardPlayer("facebook")
            }
        })
    }

    /**
     * Releases the SDK wrappers, stops observing the lifecycle, and cancels lifecycleScope so
     * pending delayed loads in it stop. The provider lists, indices and currentRewardData are
     * kept.
     */
    private fun releaseAds() {
        BannerAds.release()
        InterstitialAds.release()
        RewardedAds.release()
        lifecycle?.removeObserver(this)
        lifecycleScope?.cancel()
        activity = null
        lifecycle = null
        adsInitialized = false
        bannerShown = false
        interstitialInitialized = false
    }

    /**
     * Loads the provider list if it is empty, then invokes the banner loader for the provider at
     * bannerIndex. The two methods below follow the same pattern for their own formats.
     */
    private fun loadCurrentBannerProvider() {
        if (bannerProviders.isEmpty()) {
            loadBannerProviders()
        }
        val provider = bannerProviders[bannerIndex].providerName
        bannerAds[provider]?.invoke()
    }

    private fun loadCurrentInterstitialProvider() {
        if (interstitialProviders.isEmpty()) {
            loadInterstitialProviders()
        }
        val provider = interstitialProviders[interstitialIndex].providerName
        interstitialAds[provider]?.invoke()
    }

    private fun loadCurrentRewardedProvider() {
        if (rewardedProviders.isEmpty()) {
            loadRewardedProviders()
        }
        val provider = rewardedProviders[rewardedIndex].providerName
        rewardedAds[provider]?.invoke()
    }

    /**
     * Tells the UI to show the banner container (true) or hide it (false), whether or not an ad
     * has loaded.
     */
    private fun postBannerForceShow(shouldShow: Boolean) {
        emitToFlow(
            applicationScope,
            bannerEventChannel,
            BannerEvent.ForceShowBannerContainer(shouldShow),
        )
    }

    /**
     * Read only when a provider list is still empty.
     */
    private fun getAdsConfig(): AdsConfig = dataSyncManager.getAdsConfig()

    /**
     * Any AdMob banner failure advances to the next banner provider. A successful load publishes
     * the wrapper's current view to the UI.
     */
    private fun initAdmobBannerAd() {
        val listener = object : BannerAds.Listener {
            override fun onPaidEvent(adView: AdView, adValue: AdValue) {
                AppLogger.log("setOnPaidEventListener-> adValue: valueMicros: ${adValue.valueMicros}, currencyCode: ${adValue.currencyCode}")
                val adapterName = adView.responseInfo?.mediationAdapterClassName.orEmpty()
                analyticsEventsManager.trackAdValue(
                    adapterName,
                    "banner_default",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                )
                analyticsEventsManager.trackAdRevenue(
                    adView.adUnitId,
                    adValue.currencyCode,
                    adValue.precisionType,
                    "BANNER",
                    adapterName,
                    adValue.valueMicros,
                )
                analyticsEventsManager.trackPaidAd(adValue, adView.adUnitId, adapterName)
            }

            override fun onHeightMeasured(height: Int) {
                emitToFlow(
                    applicationScope,
                    bannerEventChannel,
                    BannerEvent.OnBannerHeightMeasured(height),
                )
            }

            override fun onFailed() {
                GameAnalytics.addAdEvent(
                    GAAdAction.FailedShow,
                    GAAdType.Banner,
                    "admob",
                    "banner_default",
                )
                advanceBannerProvider()
            }

            override fun onBannerAdClicked() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Clicked,
                    GAAdType.Banner,
                    "admob",
                    "banner_default",
                )
            }

            override fun onBannerAdLoaded() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Show,
                    GAAdType.Banner,
                    "admob",
                    "banner_default",
                )
                publishBannerView()
            }
        }
        BannerAds.loadAdmob(activity, listener)
    }

    /**
     * Sorts by ascending providerPriority, and the sort is stable. For example, providers with
     * priorities [2, 1] are tried in the order [1, 2], and equal priorities keep their config
     * order.
     */
    private fun loadBannerProviders() {
        bannerProviders.addAll(getAdsConfig().adsUnits.banner)
        if (bannerProviders.size > 1) {
            bannerProviders.sortWith(AdProviderBannerComparator)
        }
        bannerIndex = 0
    }

    private fun initFacebookBannerAds() {
        val listener = object : BannerAds.Listener {
            override fun onPaidEvent(adView: AdView, adValue: AdValue) = Unit

            override fun onHeightMeasured(height: Int) {
                emitToFlow(
                    applicationScope,
                    bannerEventChannel,
                    BannerEvent.OnBannerHeightMeasured(height),
                )
            }

            override fun onFailed() {
                GameAnalytics.addAdEvent(
                    GAAdAction.FailedShow,
                    GAAdType.Banner,
                    "facebook",
                    "banner_default",
                )
                advanceBannerProvider()
            }

            override fun onBannerAdClicked() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Clicked,
                    GAAdType.Banner,
                    "facebook",
                    "banner_default",
                )
            }

            override fun onBannerAdLoaded() {
                GameAnalytics.addAdEvent(
                    GAAdAction.Show,
                    GAAdType.Banner,
                    "facebook",
                    "banner_default",
                )
                publishBannerView()
            }
        }
        // The Facebook banner is loaded with the application context, not the activity.
        BannerAds.loadFacebook(context, listener)
    }

    /**
     * The flag is set before the first delay, so a repeat call during the delays returns early in
     * initInterstitialAdsIfNeeded. AdMob starts loading about 1.5 s in and Facebook about 3.2 s
     * in.
     */
    private suspend fun initInterstitialAds() {
        interstitialInitialized = true
        delay(1500)
        loadAdmobInterstitial()
        delay(1700)
        loadFacebookInterstitial()
    }

    private fun loadInterstitialProviders() {
        interstitialProviders.addAll(getAdsConfig().adsUnits.interstitial)
        if (interstitialProviders.size > 1) {
            interstitialProviders.sortWith(AdProviderInterstitialComparator)
        }
        interstitialIndex = 0
    }

    /**
     * Staggered the same way: AdMob at about 0.5 s and Facebook at about 1.2 s. Nothing here
     * checks isAdsEnabled.
     */
    private suspend fun initRewardedAds() {
        delay(500)
        loadAdmobRewarded()
        delay(700)
        loadFacebookRewarded()
    }

    private fun loadRewardedProviders() {
        rewardedProviders.addAll(getAdsConfig().adsUnits.rewarded)
        if (rewardedProviders.size > 1) {
            rewardedProviders.sortWith(AdProviderRewardedComparator)
        }
        rewardedIndex = 0
    }

    /**
     * Emits the expected banner height, computed from the banner size, before any ad loads so the
     * UI can reserve space. Loading then starts from the highest-priority provider.
     */
    private fun showBannerWithHeight() {
        activity?.let { currentActivity ->
            val bannerHeight = BannerAds.getBannerSize(currentActivity).getHeightInPixels(context)
            emitToFlow(
                applicationScope,
                bannerEventChannel,
                BannerEvent.OnBannerHeightMeasured(bannerHeight),
            )
        }
        bannerShown = true
        bannerIndex = 0
        loadCurrentBannerProvider()
    }

    /**
     * Returns at once if a banner was already started or ads are not initialized. Otherwise it
     * waits 150 ms, then shows.
     */
    private suspend fun loadBannerAdIfNeeded() {
        if (bannerShown || !adsInitialized) return
        delay(150)
        showBannerWithHeight()
    }

    // Falls back to the next banner provider in priority order.
    private fun advanceBannerProvider() {
        val nextBannerIndex = bannerIndex + 1
        if (nextBannerIndex < bannerProviders.size) {
            bannerIndex = nextBannerIndex
            loadCurrentBannerProvider()
        } else {
            bannerIndex = 0
        }
    }

    /**
     * NoBannerView lets the UI react when the wrapper holds no view after a load.
     */
    private fun publishBannerView() {
        val view = BannerAds.currentView()
        if (view == null) {
            emitToFlow(applicationScope, bannerEventChannel, BannerEvent.NoBannerView)
        } else {
            emitToFlow(applicationScope, bannerEventChannel, BannerEvent.OnBannerCreated(view))
        }
    }

    /**
     * Returns early when interstitials were already started or ads are not initialized.
     */
    private suspend fun initInterstitialAdsIfNeeded() {
        if (interstitialInitialized || !adsInitialized) return
        initInterstitialAds()
    }

    // Falls back to the next interstitial provider in priority order.
    private fun advanceInterstitialProvider() {
        val nextInterstitialIndex = interstitialIndex + 1
        if (nextInterstitialIndex < interstitialProviders.size) {
            interstitialIndex = nextInterstitialIndex
            loadCurrentInterstitialProvider()
        } else {
            interstitialIndex = 0
        }
    }

    /**
     * Refreshes the counters on IO, then reads the interstitial count. Analytics run in a separate
     * coroutine, so they do not delay the close event, which is sent 500 ms later with that count.
     */
    private fun onInterstitialAdDismissed() {
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.refreshCounters()
            val interstitialCount = dataSyncManager.getInterstitialCount()
            AppLogger.log("AdsManager-> onInterstitialAdDismissed-> interstitialCount: $interstitialCount")
            applicationScope.launch(Dispatchers.IO) {
                analyticsEventsManager.logAdEvent("interstitial")
                // Logs the count only when it is 1, or a multiple of 5 that is at most 10. So
                // counts 1, 5 and 10 are logged, and 7 or 15 are not.
                val shouldLogInterstitialCount =
                    interstitialCount == 1 ||
                            interstitialCount % 5 == 0
                val isCountAllowed = interstitialCount <= 10
                if (shouldLogInterstitialCount && isCountAllowed) {
                    analyticsEventsManager.logInterstitialCount(interstitialCount)
                }
            }
            delay(500)
            sendAdsEvent(AdEvent.OnInterstitialAdClosed(interstitialCount))
        }
    }

    /**
     * For non-premium users, shows the banner container again and restarts banner and interstitial
     * loading. Before attachToLifecycle, lifecycleScope is null and nothing runs.
     */
    fun onPremiumCancelled() {
        if (utilsManager.isPremium()) return
        lifecycleScope?.launch {
            postBannerForceShow(true)
            loadBannerAdIfNeeded()
            initInterstitialAdsIfNeeded()
        }
    }

    /**
     * Runs on Main and releases only banners and interstitials, so rewarded ads stay available.
     * Resetting the flags lets onPremiumCancelled load them again later.
     */
    suspend fun onPremiumPurchased() {
        withContext(Dispatchers.Main) {
            BannerAds.release()
            InterstitialAds.release()
            bannerShown = false
            interstitialInitialized = false
            postBannerForceShow(false)
        }
    }

    /**
     * Maps the request type to its close event. The three double-up types share one event, any
     * other type emits nothing, and with no request nothing is sent.
     */
    private fun dispatchRewardedAdClosed(rewarded: Boolean) {
        val rewardData = currentRewardData ?: return
        when (rewardData.eRewardedAdType) {
            ERewardedAdType.EXTRA_COINS -> {
                sendAdsEvent(
                    AdEvent.OnExtraCoinsRewardedAdClosed(
                        isRewarded = rewarded,
                        rewardAmount = rewardData.rewardAmount,
                    ),
                )
            }

            ERewardedAdType.BONUS -> {
                sendAdsEvent(
                    AdEvent.OnBonusRewardedAdClosed(
                        isRewarded = rewarded,
                        rewardAmount = rewardData.rewardAmount,
                    ),
                )
            }

            ERewardedAdType.LEVEL_MC_FINISHED_DOUBLE_UP -> {
                sendAdsEvent(AdEvent.OnDoubleUpRewardedAdClosed(isRewarded = rewarded))
            }

            ERewardedAdType.LEVEL_UNLOCKED_DOUBLE_UP -> {
                sendAdsEvent(AdEvent.OnDoubleUpRewardedAdClosed(isRewarded = rewarded))
            }

            ERewardedAdType.LEVEL_FINISHED_DOUBLE_UP -> {
                sendAdsEvent(AdEvent.OnDoubleUpRewardedAdClosed(isRewarded = rewarded))
            }

            ERewardedAdType.SKIP_MC_LEVEL_TIME -> {
                sendAdsEvent(AdEvent.OnSkipLevelRewardedAdClosed(isRewarded = rewarded))
            }

            ERewardedAdType.LUCKY_WHEEL_SPIN -> {
                sendAdsEvent(AdEvent.OnLuckyWheelSpinRewardedAdClosed(isRewarded = rewarded))
            }

            ERewardedAdType.UNLOCK_QUESTION -> {
                sendAdsEvent(AdEvent.OnUnlockQuestionRewardedAdClosed(isRewarded = rewarded))
            }

            else -> Unit
        }
    }

    // Falls back to the next rewarded provider; reports exhaustion when none is left.
    private fun advanceRewardedProvider() {
        val nextRewardedIndex = rewardedIndex + 1
        if (nextRewardedIndex < rewardedProviders.size) {
            rewardedIndex = nextRewardedIndex
            loadCurrentRewardedProvider()
        } else {
            rewardedIndex = 0
            sendAdsEvent(AdEvent.RewardedAdsExhausted)
        }
    }

    /**
     * Takes the request as it is at call time, then plays the sound, syncs, counts, logs and adds
     * coins in order on IO. Reward counts are logged under the same 1/5/10 rule as interstitials.
     */
    private fun rewardPlayer(source: String) {
        val data = currentRewardData ?: return
        applicationScope.launch(Dispatchers.IO) {
            soundManager.playSound("reward")
            dataSyncManager.syncRewards()
            val rewardCount = dataSyncManager.incrementRewardCount()
            analyticsEventsManager.logRewardedShown(data.rewardedType, source)
            val shouldLogRewardCount =
                rewardCount == 1 || rewardCount % 5 == 0
            val isRewardCountAllowed = rewardCount <= 10
            if (shouldLogRewardCount && isRewardCountAllowed) {
                analyticsEventsManager.logRewardCount(rewardCount)
            }
            dataSyncManager.addRewardCoins(data.rewardAmount)
            // A lucky-wheel reward also triggers a wheel spin, on top of the added coins.
            if (data.eRewardedAdType == ERewardedAdType.LUCKY_WHEEL_SPIN) {
                dataSyncManager.spinLuckyWheel()
            }
            analyticsEventsManager.logRewardedCoins(data.rewardedCoinsType, data.rewardAmount)
        }
    }

    // Emits the event once the attached lifecycle is at least CREATED.
    private fun sendAdsEvent(event: AdEvent) {
        // With no lifecycle attached, the event is dropped silently. Otherwise withStateAtLeast
        // suspends until the state is reached and then emits.
        applicationScope.launch {
            val lc = lifecycle ?: return@launch
            lc.withStateAtLeast(Lifecycle.State.CREATED) {
                emitToFlow(applicationScope, adEventChannel, event)
            }
        }
    }

    /**
     * initAds works asynchronously, so on a first call the load below can start before MobileAds
     * finishes initializing. The enabled and frequency checks run on IO, and the index is touched
     * only on Main.
     */
    fun showInterstitialAd() {
        if (!adsInitialized) {
            initAds()
        }
        applicationScope.launch(Dispatchers.IO) {
            if (!dataSyncManager.isAdsEnabled()) return@launch
            if (dataSyncManager.isInterstitialAllowed()) {
                withContext(Dispatchers.Main) {
                    interstitialIndex = 0
                    loadCurrentInterstitialProvider()
                }
            }
        }
    }

    /**
     * currentRewardData is set before the show starts, because its callbacks read it for
     * analytics, payout and the close event.
     */
    fun showRewardedAd(rewardVideoData: RewardVideoData) {
        if (utilsManager.isPremium()) return
        if (!adsInitialized) {
            initAds()
        }
        analyticsEventsManager.logRewardedRequest(rewardVideoData.rewardedType)
        currentRewardData = rewardVideoData
        rewardedIndex = 0
        loadCurrentRewardedProvider()
    }

    /**
     * Must be called before initAds, which launches in this scope. The SupervisorJob keeps one
     * failed child coroutine from cancelling the others on Main.
     */
    fun attachToLifecycle(
        activity: Activity,
        lifecycle: Lifecycle,
    ) {
        this.activity = activity
        this.lifecycle = lifecycle
        this.lifecycleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Returns early when already initialized or the user is premium. MobileAds.initialize runs on
     * IO. Banners and interstitials load only when ads are enabled, while rewarded ads always
     * preload.
     */
    fun initAds() {
        AppLogger.log("AdsManager-> initAds")
        if (adsInitialized) return
        if (utilsManager.isPremium()) return
        lifecycleScope?.launch {
            adsInitialized = true
            withContext(Dispatchers.IO) {
                MobileAds.initialize(context)
            }
            if (dataSyncManager.isAdsEnabled()) {
                loadBannerAdIfNeeded()
                initInterstitialAdsIfNeeded()
            }
            initRewardedAds()
        }
    }

    /**
     * UI-facing banner events, sent on bannerEvents.
     */
    sealed class BannerEvent {
        data class ForceShowBannerContainer(val shouldShow: Boolean) : BannerEvent()
        data class OnBannerCreated(var adView: View) : BannerEvent()
        object NoBannerView : BannerEvent()
        data class OnBannerHeightMeasured(val bannerHeight: Int) : BannerEvent()
    }

    /**
     * UI-facing ad results, sent on adEvents through sendAdsEvent, which waits for the lifecycle
     * to reach at least CREATED.
     */
    sealed class AdEvent {
        data class OnInterstitialAdClosed(val interstitialCount: Int) : AdEvent()
        data class OnExtraCoinsRewardedAdClosed(
            val isRewarded: Boolean,
            val rewardAmount: Int
        ) : AdEvent()

        data class OnBonusRewardedAdClosed(
            val isRewarded: Boolean,
            val rewardAmount: Int
        ) : AdEvent()

        data class OnDoubleUpRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        data class OnSkipLevelRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        data class OnLuckyWheelSpinRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        data class OnUnlockQuestionRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        object RewardedAdsExhausted : AdEvent()
    }

    /**
     * Releases all ads and clears the flags so that a new attachToLifecycle and initAds can start
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLogger.log("${AdsManager::class.java.simpleName}-> destroy")
        releaseAds()
    }

    /**
     * All three comparators order providers by ascending providerPriority.
     */
    private object AdProviderInterstitialComparator : Comparator<AdProvider> {
        override fun compare(a: AdProvider, b: AdProvider): Int =
            compareValues(a.providerPriority, b.providerPriority)
    }

    private object AdProviderBannerComparator : Comparator<AdProvider> {
        override fun compare(a: AdProvider, b: AdProvider): Int =
            compareValues(a.providerPriority, b.providerPriority)
    }

    private object AdProviderRewardedComparator : Comparator<AdProvider> {
        override fun compare(a: AdProvider, b: AdProvider): Int =
            compareValues(a.providerPriority, b.providerPriority)
    }

    companion object
}
