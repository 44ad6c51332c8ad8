/*
 * Forwards app events to Firebase Analytics and AppsFlyer, and sets Firebase user properties and
 * Crashlytics keys for the current user. Most public methods build a Bundle and pass it through
 * logFirebaseEvent, and some also send a matching AppsFlyer event through logAppsflyerEvent. The
 * Firebase instance is created on first use and then shared by every call. Counter-based methods
 * only log when the count is in one of the companion milestone lists. Ad impressions follow their
 * own path, split by build type and ad provider.
 */
package app.core

import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalbedex.data.ImpressionData as CustomImpressionData
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import com.zalbedex.utils.StoreDetector
import java.util.Currency
import java.util.Locale

class AnalyticsEventsManager(private val application: Application) {

    companion object {
        /**
         * Counts at which a session milestone event fires; for example, sessions 1 to 5 and 10
         * each log once, while 6 to 9 log nothing.
         */
        private val sessionMilestones: List<Int> =
            listOf(1, 2, 3, 4, 5, 10)
        private val rewardedAdMilestones: List<Int> = listOf(1, 5, 10)
        private val interstitialAdMilestones: List<Int> = listOf(1, 5, 10)
    }

    /**
     * Fetching FirebaseAnalytics lazily puts off touching Firebase until the first event or
     * property call, not when the manager is constructed.
     */
    private val analyticsLazy: Lazy<FirebaseAnalytics> =
        lazy { FirebaseAnalytics.getInstance(application) }
    private val firebaseAnalytics: FirebaseAnalytics
        get() = analyticsLazy.value

    /**
     * Logs the ad revenue of an impression to AppsFlyer, mapping the ad platform to its mediation network.
     *
     * @param impressionData The impression whose revenue is logged.
     */
    private fun logAppsflyerAdImpression(impressionData: CustomImpressionData) {
        Logger.log("AnalyticsEventsManager-> logAppsflyerAdImpression-> impressionData: $impressionData")

        // AppsFlyer only knows a fixed set of mediation networks, so any provider other than AdMob
        // and IronSource is reported as custom mediation.
        val network = when (impressionData.adPlatform) {
            AdProvider.Admob -> MediationNetwork.googleadmob
            AdProvider.IronSource -> MediationNetwork.ironsource
            else -> MediationNetwork.customMediation
        }
        val nonRevenueParams = mapOf<String, String>()
        // The currency is always US dollars here, and no extra non-revenue parameters are sent.
        AppsFlyerAdRevenue.logAdRevenue(
            impressionData.adSource,
            network,
            Currency.getInstance(Locale.US),
            impressionData.revenue,
            nonRevenueParams,
        )
    }

    /**
     * Logs an Appsflyer event with the provided parameters.
     *
     * @param event The name of the event.
     * @param params A map containing the event parameters.
     */
    private fun logAppsflyerEvent(event: String, params: HashMap<String, String>) {
        Logger.log("AnalyticsEventsManager-> logAppsflyerEvent-> event: $event, params: $params")

        AppsFlyerLib.getInstance().logEvent(application, event, params)
    }

    fun logAdImpression(customImpressionData: CustomImpressionData) {
        // Debug builds return before anything is built, so neither Firebase nor AppsFlyer receives
        // impressions from them.
        if (AppConfig.isDebugBuild()) return

        val bundle = Bundle().apply {
            putString("ad_platform", customImpressionData.adPlatform.name)
            putString("ad_source", customImpressionData.adSource)
            putString("ad_format", customImpressionData.adFormat)
            putString("ad_unit_name", customImpressionData.adUnitId)
            putDouble("value", customImpressionData.revenue)
            putLong("valuemicros", customImpressionData.revenueMicros)
            putString("currency", customImpressionData.currency)
            putString("precision", customImpressionData.precision)
        }
        // The Firebase ad_impression event is only sent for IronSource impressions, while
        // AppsFlyer revenue is logged for every provider. For example, an AdMob impression reaches
        // only AppsFlyer, tagged as googleadmob.
        if (customImpressionData.adPlatform == AdProvider.IronSource) {
            logFirebaseEvent("ad_impression", bundle)
        }
        logAppsflyerAdImpression(customImpressionData)
    }

    fun logFirebaseEvent(event: String, params: Bundle = Bundle()) {
        Logger.log("AnalyticsEventsManager-> logFirebaseEvent-> event: $event, params: $params")

        // Exceptions from Firebase are caught and logged, so a failed analytics call does not
        // reach the caller.
        try {
            firebaseAnalytics.logEvent(event, params)
        } catch (e: Exception) {
            Logger.logError(e, "AnalyticsEventsManager-> logFirebaseEvent-> Exception: ${e.message}")
        }
    }

    fun logInterstitialAdNum(countNum: Int) {
        // The event name carries the count, so countNum 5 logs interstitial_ad_num_5, and a count
        // outside the list, such as 3, logs nothing.
        if (countNum in interstitialAdMilestones) {
            logFirebaseEvent("interstitial_ad_num_$countNum")
        }
    }

    fun logLanguageCode(languageCode: String) {
        Logger.log("AnalyticsEventsManager-> logLanguageCode-> languageCode: $languageCode")

        // The same language code goes to Firebase as a user property and to Crashlytics as a
        // custom key, so it can be used to filter both analytics and crash reports.
        firebaseAnalytics.setUserProperty("LanguageCode", languageCode)

        FirebaseCrashlytics.getInstance().setCustomKey("language", languageCode)
    }

    fun logLevelAchieved(level: String) {
        val bundle = Bundle().apply {
            putString("level", level)
        }
        logFirebaseEvent("level_achieved", bundle)

        // The level is reported to both platforms, under the key level for Firebase and af_level
        // for AppsFlyer.
        val params: HashMap<String, String> = hashMapOf("af_level" to level)
        logAppsflyerEvent("af_level_achieved", params)
    }

    fun logRewardedAdClicked(type: String) {
        val bundle = Bundle().apply {
            putString("rewarded_type", type)
        }
        logFirebaseEvent("rewarded_ad_clicked", bundle)
    }

    fun logRewardedAd(type: String) {
        val bundle = Bundle().apply {
            putString("rewarded_type", type)
        }
        logFirebaseEvent("rewarded_ad", bundle)
    }

    fun logRewardedAdNum(countNum: Int) {
        if (countNum in rewardedAdMilestones) {
            logFirebaseEvent("rewarded_ad_num_$countNum")
        }
    }

    fun logSessionNum(countNum: Int) {
        if (countNum in sessionMilestones) {
            logFirebaseEvent("session_num_$countNum")
        }
    }

    fun logSolveSixQuestions() {
        logFirebaseEvent("solve_six_questions")

        val params: HashMap<String, String> = hashMapOf()
        // AppsFlyer receives the event name with an empty parameter map.
        logAppsflyerEvent("af_solve_six_questions", params)
    }

    fun logStore() {
        Logger.log("AnalyticsEventsManager-> logStore-> store: ${StoreDetector.getStoreType().name}")

        firebaseAnalytics.setUserProperty("Store", StoreDetector.getStoreType().name)
    }

    fun logUserId(userUDID: String) {
        Logger.log("AnalyticsEventsManager-> logUserId-> userId: $userUDID")

        // Firebase and Crashlytics are given the same ID, so analytics sessions and crash reports
        // for one user can be matched.
        firebaseAnalytics.setUserId(userUDID)

        FirebaseCrashlytics.getInstance().setUserId(userUDID)
    }

    fun logWatchSixAds() {
        logFirebaseEvent("watch_six_ads")

        val params: HashMap<String, String> = hashMapOf()
        logAppsflyerEvent("af_watch_six_ads", params)
    }
}
