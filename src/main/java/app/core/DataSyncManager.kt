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

class DataSyncManager(
        private val context: Context,
        private val applicationScope: CoroutineScope,
        private val dataStoreManager: UserPreferences,
        private val analyticsEventsManager: AnalyticsEventsManager
) {
    private val _state = MutableStateFlow(DataState())
    val state: StateFlow<DataState> = _state.asStateFlow()

    var userId: String = ""
        private set

    private var adProvider: AdProvider = AdProvider.Non
    private var timeInActivity = 0
    /**
     * Starts at construction, so time before the first resetSession also counts toward the
     * interval.
     */
    private var timeSinceOnResume = System.currentTimeMillis()

    data class DataState(val isRemovedAds: Boolean = false, val isVip: Boolean = false)

    private fun getInterstitialIntervalSec(): Int {
        val value = a_2.b("interstitialAdIntervalSec", "120")
        // The !! throws if the lookup yields null, and toInt throws NumberFormatException for a
        // non-numeric value. The string passed is "120".
        return value!!.toInt()
    }

    private fun updateTimeInActivity() {
        val difference = System.currentTimeMillis() - timeSinceOnResume
        // Integer division drops the sub-second rest, and the start time is then moved to now, so
        // that rest is lost on every call. For example, 2.9 s adds 2.
        timeInActivity += (difference / 1000).toInt()
        timeSinceOnResume = System.currentTimeMillis()
        Logger.log("DataSyncManager-> onMainActivityPaused-> timeInActivitySinceAdInSec: $timeInActivity")
    }

    suspend fun checkSyncThreshold(): Boolean {
        updateTimeInActivity()

        val intervalInSec = getInterstitialIntervalSec()
        Logger.log("DataSyncManager-> $timeInActivity | $intervalInSec")

        // The accumulated time is not cleared here, so once it passes the interval every later
        // call stays over it until resetSession runs. For example, 130 s against an interval of
        // 120 goes on to the ad checks.
        return if (timeInActivity >= intervalInSec) checkAdEligibility() else false
    }

    /** Indicates if any advertisement can be displayed. */
    suspend fun checkAdEligibility(): Boolean {
        // Remove-ads is checked first, so the VIP flag is read only when ads have not been
        // removed.
        val removeAds = readFlagU()
        if (removeAds) return false
        val vip = readFlagY()

        return !vip
    }

    fun getAdProvider(): AdProvider = adProvider

    fun setAdProvider(adProvider: AdProvider) {
        this.adProvider = adProvider
    }

    fun launchAdTimer() {
        applicationScope.launch {
            val x = readCounterY()

            // This fires on every multiple of 6 of the total count (6, 12, …), and also when the
            // count is still 0.
            if ((x % 6) == 0) {
                analyticsEventsManager.logSolveSixQuestions()
            }
        }
    }

    // ─────────────────────────────────────────
    /** Counter for the interstitial ads. */
    suspend fun readCounterQ() = readValue(UserPreferences.interstitialCounter, 0) as Int

    /** Counter for the rewarded ads. */
    suspend fun readCounterU() = readValue(UserPreferences.rewardedCounter, 0) as Int

    suspend fun readCounterV() = readValue(UserPreferences.rewardedLevelCounter, 0) as Int

    /** Counts the total amount of solved questions. */
    suspend fun readCounterY() = readValue(UserPreferences.totalQuestionsCounter, 0) as Int

    /**
     * Spins default to 1 when nothing is stored.
     */
    suspend fun readCounterW() = readValue(UserPreferences.spinsAvailable, 1) as Int

    suspend fun readCounterX() = readValue(UserPreferences.stars, 0) as Int

    suspend fun setAdCountInt(value: Int) = storeValue(UserPreferences.versionCode, value)

    suspend fun incrementCounterE() {
        val counter = readCounterQ()
        storeValue(UserPreferences.interstitialCounter, counter + 1)
    }

    suspend fun incrementCounterF() {
        val counter = readCounterU()
        storeValue(UserPreferences.rewardedCounter, counter + 1)
    }

    /**
     * Returns the stored value after the increment.
     */
    suspend fun incrementCounterG(): Int {
        val counter = readCounterV()
        val result = counter + 1
        storeValue(UserPreferences.rewardedLevelCounter, result)
        return result
    }

    suspend private fun incrementLaunchCounter() {
        val counterY = readCounterY()
        val counter = counterY + 1
        storeValue(UserPreferences.totalQuestionsCounter, counter)
    }

    /**
     * Stores 0 and does not add.
     */
    suspend fun incrementStartCounter() = storeValue(UserPreferences.stars, 0)

    /**
     * Stores the current version code and tells whether it is newer than the stored one.
     * When nothing was stored yet, the version code is stored and false is returned.
     */
    suspend fun checkAdFrequent(): Boolean {
        val currentVersion = 172
        val storedVersion = getAdCountInt()
        // A read of 0 is the default, so it stands for nothing stored yet.
        if (storedVersion == 0) {
            setAdCountInt(currentVersion)
            return false
        }
        // An equal or lower current version returns false without writing, so the stored value
        // keeps the highest version seen.
        if (currentVersion <= storedVersion) return false
        setAdCountInt(currentVersion)
        return true
    }

    suspend fun getAdCountInt(): Int = readValue(UserPreferences.versionCode, 0) as Int

    // ─────────────────────────────────────────
    suspend fun setFlagK(value: Boolean) = storeValue(UserPreferences.entered, value)

    suspend fun readFlagQ() = readValue(UserPreferences.entered, false) as Boolean

    suspend fun readFlagR() = readValue(UserPreferences.migratedFromOldDb, false) as Boolean
    suspend fun setFlagM() = storeValue(UserPreferences.migratedFromOldDb, true)

    suspend fun setEmailProvided() = storeValue(UserPreferences.emailProvided, true)

    suspend fun setFlagN(value: Boolean) = storeValue(UserPreferences.musicEnabled, value)
    suspend fun readFlagS() = readValue(UserPreferences.musicEnabled, true) as Boolean

    suspend fun setFlagO(value: Boolean) = storeValue(UserPreferences.rated, value)
    suspend fun readFlagT() = readValue(UserPreferences.rated, false) as Boolean

    suspend fun readFlagP() = readValue(UserPreferences.consent, false) as Boolean
    suspend fun setFlagI(value: Boolean) = storeValue(UserPreferences.consent, value)

    suspend fun setFlagT(value: Boolean) = storeValue(UserPreferences.vibrationEnabled, value)
    suspend fun readFlagX() = readValue(UserPreferences.vibrationEnabled, true) as Boolean

    suspend fun setFlagU(value: Boolean) = storeValue(UserPreferences.soundEnabled, value)
    suspend fun readFlagW() = readValue(UserPreferences.soundEnabled, true) as Boolean

    suspend fun readFlagZ() = readValue(UserPreferences.webIndexingEnabled, false) as Boolean

    suspend fun setLongValue(value: Long) = storeValue(UserPreferences.lastSpinTime, value)
    suspend fun readLongValue() = readValue(UserPreferences.lastSpinTime, 0L) as Long

    suspend fun readFlagU() = readValue(UserPreferences.removedAds, false) as Boolean
    suspend fun setRemovedAdsAndNotify(value: Boolean) {
        storeValue(UserPreferences.removedAds, value)
        // The value is persisted before observers see the new state, and the state is set on the
        // Main dispatcher.
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isRemovedAds = value) }
    }

    suspend fun readFlagY() = readValue(UserPreferences.vip, false) as Boolean
    suspend fun setVipAndNotify(value: Boolean) {
        storeValue(UserPreferences.vip, value)
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isVip = value) }
    }

    // ─────────────────────────────────────────
    suspend fun isWebIndexingEligible(): Boolean {
        // Only the Amazon store type can pass. Every other store returns false before any read.
        if (StoreDetector.getStoreType() != StoreType.Amazon) return false
        return if (readFlagZ())
        {
            false
        } else {
            shouldShowQuestion(QuestionAction.WebIndexing)
        }
    }

    suspend fun isRatingEligible(): Boolean {
        return if (readFlagT()) {
            false
        } else {
            shouldShowQuestion(QuestionAction.Rating)
        }
    }

    suspend fun showOfferWallIfReady(): Boolean {
        val visible = RemoteConfigProvider.getOfferwallConfig().show
        return visible && shouldShowQuestion(QuestionAction.OfferWall)
    }

    /** Whether the counter of the action has reached both its start and its frequency. */
    private suspend fun shouldShowQuestion(question: QuestionAction): Boolean {
        val counter = getQuestionCount(question)
        // Both bounds must hold. Because of the wrap in incrementQuestionCounter, the counter
        // reaches frequency once per cycle of frequency calls.
        return counter >= question.start && counter >= question.frequency
    }

    suspend fun readCounterL() = readValue(UserPreferences.coins, 0) as Int

    /** Returns the stored id, creating and storing a random one when none exists yet. */
    suspend fun getOrCreateDeviceId(): String {
        var deviceId = dataStoreManager.readPreference(UserPreferences.userId, "") as String

        if (deviceId.isEmpty()) {
            // An id is created only when none is stored, and is then reused on later calls.
            deviceId = UUID.randomUUID().toString()
            dataStoreManager.writePreference(UserPreferences.userId, deviceId)
        }
        return deviceId
    }

    suspend fun addToStartCount(received: Int): Int {
        val current = readCounterL() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.coins, new)
        return new
    }

    suspend fun subtractCounterXBW(received: Int) {
        val current = readCounterW() // Always exists - defaults to 1
        // No lower bound is applied, and the difference is stored as computed.
        val new = current - received
        storeValue(UserPreferences.spinsAvailable, new)
    }

    suspend fun addToCounterC(received: Int) {
        val current = readCounterW() // Always exists - defaults to 1
        val new = received + current
        storeValue(UserPreferences.spinsAvailable, new)
    }

    suspend fun readCounterO() = readValue(UserPreferences.hints, 0) as Int

    suspend fun subtractCounterA(received: Int): Int {
        val current = readCounterO() // Always exists - defaults to 0
        // The difference is stored as computed, with no lower bound.
        val new = current - received
        storeValue(UserPreferences.hints, new)
        return new
    }

    suspend fun addToCounterB(received: Int): Int {
        val current = readCounterO() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.hints, new)
        return new
    }

    suspend fun addToCounterD(received: Int): Int {
        val current = readCounterX() // Always exists - defaults to 0
        val new = received + current
        storeValue(UserPreferences.stars, new)
        return new
    }

    suspend fun addToCounterH(received: Int): Int {
        val current = readCounterL() // Always exists - defaults to 0
        // The difference is stored as computed, with no lower bound.
        val new = current - received
        storeValue(UserPreferences.coins, new)
        return new
    }

    // ─────────────────────────────────────────
    suspend fun incrementQuestionCounter(question: QuestionAction) {
        // This key expression must match the one in incrementQuestionCounterFor and
        // getQuestionCount, or the three would use different entries.
        val key = intPreferencesKey("questionCounter" + question.key)
        val counter = readValue(key, 0) as Int
        // Only an exact match with frequency restarts the count, so the stored value cycles
        // 1..frequency. For example, frequency 3 gives 1, 2, 3, 1, 2, 3.
        val finalCount = if (question.frequency == counter) 0 else counter
        storeValue(key, finalCount + 1)
    }

    suspend fun runQuestionSequence() {
        // The total counter is raised once per call, and each action's counter is raised once, in
        // this order.
        incrementLaunchCounter()
        incrementQuestionCounter(QuestionAction.Bonus)
        incrementQuestionCounter(QuestionAction.Rating)
        incrementQuestionCounter(QuestionAction.WebIndexing)
        incrementQuestionCounter(QuestionAction.Email)
        incrementQuestionCounter(QuestionAction.OfferWall)
    }

    suspend fun incrementQuestionCounterFor(question: QuestionAction) {
        val key = intPreferencesKey("questionCounter" + question.key)
        // Writing 0 restarts the cycle, so the next increment stores 1.
        storeValue(key, 0)
    }

    suspend fun getQuestionCount(question: QuestionAction): Int {
        val key = intPreferencesKey("questionCounter" + question.key)
        val counter = readValue(key, 0) as Int
        return counter
    }

    suspend fun shouldShowEmailQuestion(): Boolean {
        val emailDone = readValue(UserPreferences.emailProvided, false) as Boolean
        return if (emailDone) {
            false
        } else {
            shouldShowQuestion(QuestionAction.Email)
        }
    }

    suspend fun sendEmailEvent() {
        identifyUser()
        LocalizedStrings.ensureLoaded(context)
        updateAdEligibility()
    }

    // ─────────────────────────────────────────
    private suspend fun identifyUser() {
        userId = readStoredUserId()
        LocaleHelper.setLanguageCode(userId)
        analyticsEventsManager.logLanguageCode(userId)
    }

    private suspend fun readStoredUserId(): String {
        val languageCode = readValue(UserPreferences.languageCode, "") as String
        return languageCode
    }

    private suspend fun updateAdEligibility() {
        val removeAds = readFlagU()
        val vip = readFlagY()
        // Both flags go into one copy, so observers never see one flag updated without the other.
        withContext(Dispatchers.Main) { _state.value = _state.value.copy(isRemovedAds = removeAds, isVip = vip) }
    }

    private suspend fun saveUserId(id: String) = storeValue(UserPreferences.languageCode, id)

    suspend fun setUserId(id: String) {
        // The field is set before the value is stored, passed to LocaleHelper and logged.
        userId = id
        saveUserId(id)
        LocaleHelper.setLanguageCode(id)
        analyticsEventsManager.logLanguageCode(id)
    }

    // ─────────────────────────────────────────
    fun resetSession() {
        // Clears the accumulated time and restarts the measurement from now.
        timeSinceOnResume = System.currentTimeMillis()
        timeInActivity = 0
    }

    // ─────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    suspend fun storeValue(key: Preferences.Key<*>, value: Any) { dataStoreManager.writePreference(key as Preferences.Key<Any>, value) }

    @Suppress("UNCHECKED_CAST")
    suspend fun readValue(key: Preferences.Key<*>, default: Any) = dataStoreManager.readPreference(key as Preferences.Key<Any>, default)

    suspend fun readFlagForKey(key: Preferences.Key<Boolean>) = dataStoreManager.readPreference(key, false)

    @Suppress("UNCHECKED_CAST")
    suspend fun storeFlag(key: Preferences.Key<*>, value: Boolean) { dataStoreManager.writePreference(key as Preferences.Key<Boolean>, value) }
}
