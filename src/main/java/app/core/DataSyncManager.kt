/*
 * Keeps the app's persisted user state, such as counters, currencies, settings flags, the version
 * code and ids, and decides when ads and prompt questions may appear. Every read and write goes
 * through readValue and storeValue onto UserPreferences. Ad timing adds up whole seconds spent in
 * the activity since the last resetSession and compares them with an interval from a_2.b. The
 * removed-ads and VIP flags are also published through a StateFlow, which is updated only on the
 * main dispatcher. Read-modify-write methods make one read call and then a separate write call.
 */
package app.core

import android.content.Context
import app.helpers.LocaleHelper
import app.helpers.LocalizedStrings
import app.helpers.RemoteConfigProvider
import com.bytebrew.bytebrewlibrary.a_2
import com.zalbedex.data.enums.AdProvider
import com.zalbedex.data.enums.QuestionAction
import com.zalbedex.data.enums.StoreType
import com.zalbedex.utils.Logger
import com.zalbedex.utils.StoreDetector
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * context is used only to load LocalizedStrings, and applicationScope only runs the
 * fire-and-forget analytics launch in logSixQuestionsSolved.
 */
class DataSyncManager(
        private val context: Context,
        private val applicationScope: CoroutineScope,
        private val dataStoreManager: UserPreferences,
        private val analyticsEventsManager: AnalyticsEventsManager
) {
    /**
     * Changed only inside withContext(Dispatchers.Main), by the two set-and-notify methods and by
     * updateAdEligibility.
     */
    private val _state = MutableStateFlow(DataState())
    val state: StateFlow<DataState> = _state.asStateFlow()

    /**
     * Set by setUserId and identifyUser, and holds the same string that is stored under the
     * languageCode preference.
     */
    var userId: String = ""
        private set

    /**
     * Held only in memory, so it starts as Non on each new instance.
     */
    private var adProvider: AdProvider = AdProvider.Non
    /**
     * Whole seconds added up since the last resetSession; timeSinceOnResume is the millisecond
     * point the next addition is measured from.
     */
    private var timeInActivity = 0
    private var timeSinceOnResume = System.currentTimeMillis()

    data class DataState(val isRemovedAds: Boolean = false, val isVip: Boolean = false)

    private fun getInterstitialIntervalSec(): Int {
        // Uses "120" as the default. A null result or a non-numeric string makes the next line
        // throw.
        val value = a_2.b("interstitialAdIntervalSec", "120")
        return value!!.toInt()
    }

    private fun updateTimeInActivity() {
        // Integer division drops the remainder, and the timestamp is then moved forward. For
        // example, 2500 ms adds 2 seconds and the extra 500 ms is lost.
        val difference = System.currentTimeMillis() - timeSinceOnResume
        timeInActivity += (difference / 1000).toInt()
        timeSinceOnResume = System.currentTimeMillis()
        Logger.log("DataSyncManager-> onMainActivityPaused-> timeInActivitySinceAdInSec: $timeInActivity")
    }

    suspend fun isInterstitialDue(): Boolean {
        // Must run before the comparison so the time since the last update is counted.
        updateTimeInActivity()

        val intervalInSec = getInterstitialIntervalSec()
        Logger.log("DataSyncManager-> $timeInActivity | $intervalInSec")

        // With an interval of 120 and 130 seconds added up, the stored ad flags are checked. At 90
        // seconds it returns false without reading preferences. timeInActivity is cleared only by
        // resetSession.
        return if (timeInActivity >= intervalInSec) checkAdEligibility() else false
    }

    /** Indicates if any advertisement can be displayed. */
    suspend fun checkAdEligibility(): Boolean {
        // When ads are removed it returns early and the VIP flag is never read.
        val removeAds = readRemovedAds()
        if (removeAds) return false
        val vip = readVip()

        return !vip
    }

    fun getAdProvider(): AdProvider = adProvider

    fun setAdProvider(adProvider: AdProvider) {
        this.adProvider = adProvider
    }

    fun logSixQuestionsSolved() {
        // Launched so the caller returns at once; it reads the counter that
        // incrementQuestionCounters keeps.
        applicationScope.launch {
            val solved = readTotalQuestionsCounter()

            // A total of 12 logs the event and 13 does not; a total of 0 also passes this test.
            if ((solved % 6) == 0) {
                analyticsEventsManager.logSolveSixQuestions()
            }
        }
    }

    // ─────────────────────────────────────────
    /** Counter for the interstitial ads. */
    suspend fun readInterstitialCounter() = readValue(UserPreferences.interstitialCounter, 0) as Int

    /** Counter for the rewarded ads. */
    suspend fun readRewardedCounter() = readValue(UserPreferences.rewardedCounter, 0) as Int

    suspend fun readRewardedLevelCounter() = readValue(UserPreferences.rewardedLevelCounter, 0) as Int

    /** Counts the total amount of solved questions. */
    suspend fun readTotalQuestionsCounter() = readValue(UserPreferences.totalQuestionsCounter, 0) as Int

    /**
     * The default of 1 gives a user with no stored value one spin.
     */
    suspend fun readSpinsAvailable() = readValue(UserPreferences.spinsAvailable, 1) as Int

    suspend fun readStars() = readValue(UserPreferences.stars, 0) as Int

    suspend fun setVersionCode(value: Int) = storeValue(UserPreferences.versionCode, value)

    suspend fun incrementInterstitialCounter() {
        val counter = readInterstitialCounter()
        storeValue(UserPreferences.interstitialCounter, counter + 1)
    }

    suspend fun incrementRewardedCounter() {
        val counter = readRewardedCounter()
        storeValue(UserPreferences.rewardedCounter, counter + 1)
    }

    /**
     * Returns the new count so the caller needs no second read.
     */
    suspend fun incrementRewardedLevelCounter(): Int {
        val counter = readRewardedLevelCounter()
        val result = counter + 1
        storeValue(UserPreferences.rewardedLevelCounter, result)
        return result
    }

    suspend private fun incrementTotalQuestionsCounter() {
        val counter = readTotalQuestionsCounter() + 1
        storeValue(UserPreferences.totalQuestionsCounter, counter)
    }

    suspend fun resetStars() = storeValue(UserPreferences.stars, 0)

    /**
     * Stores the current version code and tells whether it is newer than the stored one.
     * When nothing was stored yet, the version code is stored and false is returned.
     */
    suspend fun isNewVersion(): Boolean {
        // If 171 is stored, 172 is stored and true is returned. If 172 or higher is stored,
        // nothing is written and false is returned.
        val currentVersion = 172
        val storedVersion = readVersionCode()
        if (storedVersion == 0) {
            setVersionCode(currentVersion)
            return false
        }
        if (currentVersion <= storedVersion) return false
        setVersionCode(currentVersion)
        return true
    }

    suspend fun readVersionCode(): Int = readValue(UserPreferences.versionCode, 0) as Int

    // ─────────────────────────────────────────
    suspend fun setEntered(value: Boolean) = storeValue(UserPreferences.entered, value)

    suspend fun readEntered() = readValue(UserPreferences.entered, false) as Boolean

    suspend fun readMigratedFromOldDb() = readValue(UserPreferences.migratedFromOldDb, false) as Boolean
    suspend fun setMigratedFromOldDb() = storeValue(UserPreferences.migratedFromOldDb, true)

    suspend fun setEmailProvided() = storeValue(UserPreferences.emailProvided, true)

    suspend fun setMusicEnabled(value: Boolean) = storeValue(UserPreferences.musicEnabled, value)
    suspend fun readMusicEnabled() = readValue(UserPreferences.musicEnabled, true) as Boolean

    suspend fun setRated(value: Boolean) = storeValue(UserPreferences.rated, value)
    suspend fun readRated() = readValue(UserPreferences.rated, false) as Boolean

    suspend fun readConsent() = readValue(UserPreferences.consent, false) as Boolean
    suspend fun setConsent(value: Boolean) = storeValue(UserPreferences.consent, value)

    suspend fun setVibrationEnabled(value: Boolean) = storeValue(UserPreferences.vibrationEnabled, value)
    suspend fun readVibrationEnabled() = readValue(UserPreferences.vibrationEnabled, true) as Boolean

    suspend fun setSoundEnabled(value: Boolean) = storeValue(UserPreferences.soundEnabled, value)
    suspend fun readSoundEnabled() = readValue(UserPreferences.soundEnabled, true) as Boolean

    suspend fun readWebIndexingEnabled() = readValue(UserPreferences.webIndexingEnabled, false) as Boolean

    suspend fun setLastSpinTime(value: Long) = storeValue(UserPreferences.lastSpinTime, value)
    suspend fun readLastSpinTime() = readValue(UserPreferences.lastSpinTime, 0L) as Long

    suspend fun readRemovedAds() = readValue(UserPreferences.removedAds, false) as Boolean
    suspend fun setRemovedAdsAndNotify(value: Boolean) {
        // The value is persisted before it is published, so collectors never see a state that is
        // not yet stored.
        storeValue(UserPreferences.removedAds, value)
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isRemovedAds = value) }
    }

    suspend fun readVip() = readValue(UserPreferences.vip, false) as Boolean
    suspend fun setVipAndNotify(value: Boolean) {
        storeValue(UserPreferences.vip, value)
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isVip = value) }
    }

    // ─────────────────────────────────────────
    suspend fun isWebIndexingEligible(): Boolean {
        // On any store type other than Amazon it returns false without reading preferences.
        if (StoreDetector.getStoreType() != StoreType.Amazon) return false
        return if (readWebIndexingEnabled())
        {
            false
        } else {
            shouldShowQuestion(QuestionAction.WebIndexing)
        }
    }

    suspend fun isRatingEligible(): Boolean {
        return if (readRated()) {
            false
        } else {
            shouldShowQuestion(QuestionAction.Rating)
        }
    }

    suspend fun showOfferWallIfReady(): Boolean {
        val visible = RemoteConfigProvider.getOfferwallConfig().show
        // The && skips the counter read when the config hides the offer wall.
        return visible && shouldShowQuestion(QuestionAction.OfferWall)
    }

    /** Whether the counter of the action has reached both its start and its frequency. */
    private suspend fun shouldShowQuestion(question: QuestionAction): Boolean {
        val counter = getQuestionCount(question)
        // With start 3 and frequency 5, a counter of 4 gives false and 5 gives true. Both limits
        // must be reached.
        return counter >= question.start && counter >= question.frequency
    }

    suspend fun readCoins() = readValue(UserPreferences.coins, 0) as Int

    /** Returns the stored id, creating and storing a random one when none exists yet. */
    suspend fun getOrCreateDeviceId(): String {
        // Uses the userId preference key. This is a different entry from the languageCode entry
        // behind the userId property.
        var deviceId = dataStoreManager.readPreference(UserPreferences.userId, "") as String

        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString()
            dataStoreManager.writePreference(UserPreferences.userId, deviceId)
        }
        return deviceId
    }

    suspend fun addCoins(received: Int): Int {
        val current = readCoins() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.coins, new)
        return new
    }

    suspend fun subtractSpins(received: Int) {
        val current = readSpinsAvailable() // Always exists - defaults to 1
        // The result is stored as computed with no floor, so 1 spin minus 2 stores -1.
        val new = current - received
        storeValue(UserPreferences.spinsAvailable, new)
    }

    suspend fun addSpins(received: Int) {
        val current = readSpinsAvailable() // Always exists - defaults to 1
        val new = received + current
        storeValue(UserPreferences.spinsAvailable, new)
    }

    suspend fun readHints() = readValue(UserPreferences.hints, 0) as Int

    suspend fun subtractHints(received: Int): Int {
        val current = readHints() // Always exists - defaults to 0
        // As with spins, hints can be stored below zero.
        val new = current - received
        storeValue(UserPreferences.hints, new)
        return new
    }

    suspend fun addHints(received: Int): Int {
        val current = readHints() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.hints, new)
        return new
    }

    suspend fun addStars(received: Int): Int {
        val current = readStars() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.stars, new)
        return new
    }

    suspend fun subtractCoins(received: Int): Int {
        val current = readCoins() // Always exists - defaults to 0
        // Coins are stored as computed, so subtracting more than the balance stores a negative
        // number.
        val new = current - received
        storeValue(UserPreferences.coins, new)
        return new
    }

    // ─────────────────────────────────────────
    suspend fun incrementQuestionCounter(question: QuestionAction) {
        // This key expression must match the one in resetQuestionCounter and
        // getQuestionCount, or the three would use different entries.
        val key = intPreferencesKey("questionCounter" + question.key)
        val counter = readValue(key, 0) as Int
        // Once the counter equals the frequency it wraps. With frequency 5 the stored values run
        // 1, 2, 3, 4, 5, then 1 again.
        val finalCount = if (question.frequency == counter) 0 else counter
        storeValue(key, finalCount + 1)
    }

    /**
     * Bumps the total first, then all five action counters on every call. WebIndexing is counted
     * even on stores where isWebIndexingEligible always returns false.
     */
    suspend fun incrementQuestionCounters() {
        incrementTotalQuestionsCounter()
        incrementQuestionCounter(QuestionAction.Bonus)
        incrementQuestionCounter(QuestionAction.Rating)
        incrementQuestionCounter(QuestionAction.WebIndexing)
        incrementQuestionCounter(QuestionAction.Email)
        incrementQuestionCounter(QuestionAction.OfferWall)
    }

    /**
     * Uses the same key expression as incrementQuestionCounter, so the next increment stores 1.
     */
    suspend fun resetQuestionCounter(question: QuestionAction) {
        val key = intPreferencesKey("questionCounter" + question.key)
        storeValue(key, 0)
    }

    suspend fun getQuestionCount(question: QuestionAction): Int {
        val key = intPreferencesKey("questionCounter" + question.key)
        return readValue(key, 0) as Int
    }

    suspend fun shouldShowEmailQuestion(): Boolean {
        // Reads the flag that setEmailProvided writes, so the question stops once that setter has
        // run.
        val emailDone = readValue(UserPreferences.emailProvided, false) as Boolean
        return if (emailDone) {
            false
        } else {
            shouldShowQuestion(QuestionAction.Email)
        }
    }

    /**
     * Restores the stored id and locale first, then loads localized strings, then publishes the ad
     * flags. The strings load after the language code has been applied.
     */
    suspend fun sendEmailEvent() {
        identifyUser()
        LocalizedStrings.ensureLoaded(context)
        updateAdEligibility()
    }

    // ─────────────────────────────────────────
    private suspend fun identifyUser() {
        // Reads the languageCode entry, so the in-memory id equals whatever setUserId last saved.
        userId = readStoredUserId()
        LocaleHelper.setLanguageCode(userId)
        analyticsEventsManager.logLanguageCode(userId)
    }

    private suspend fun readStoredUserId(): String {
        return readValue(UserPreferences.languageCode, "") as String
    }

    private suspend fun updateAdEligibility() {
        val removeAds = readRemovedAds()
        val vip = readVip()
        // Both flags go in one copy, so collectors get a single combined update.
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isRemovedAds = removeAds, isVip = vip) }
    }

    private suspend fun saveUserId(id: String) = storeValue(UserPreferences.languageCode, id)

    suspend fun setUserId(id: String) {
        // Sets the in-memory id, persists it under languageCode, then passes the same string to
        // LocaleHelper and analytics.
        userId = id
        saveUserId(id)
        LocaleHelper.setLanguageCode(id)
        analyticsEventsManager.logLanguageCode(id)
    }

    // ─────────────────────────────────────────
    fun resetSession() {
        // Moves the timestamp forward before zeroing the seconds, so time before this call is
        // never counted.
        timeSinceOnResume = System.currentTimeMillis()
        timeInActivity = 0
    }

    // ─────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    suspend fun storeValue(key: Preferences.Key<*>, value: Any) { dataStoreManager.writePreference(key as Preferences.Key<Any>, value) }

    /**
     * The unchecked cast lets one helper accept any key type. Callers cast the result with as,
     * which throws ClassCastException if the stored type differs from the cast.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun readValue(key: Preferences.Key<*>, default: Any) = dataStoreManager.readPreference(key as Preferences.Key<Any>, default)

    /**
     * Keys with no stored value read as false.
     */
    suspend fun readFlagForKey(key: Preferences.Key<Boolean>) = dataStoreManager.readPreference(key, false)

    /**
     * Like storeValue, but it only accepts a Boolean value whatever the key's declared type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun storeFlag(key: Preferences.Key<*>, value: Boolean) { dataStoreManager.writePreference(key as Preferences.Key<Boolean>, value) }
}
