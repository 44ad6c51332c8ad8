/*
 * Stores user settings, counters and flags in a single Preferences DataStore file. The companion
 * object defines the typed keys, and callers pass them to the generic read and write methods. Each
 * key's name string is what is persisted, so changing the name or the type of an existing key
 * leaves values saved under the old key unreadable through the new one.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zalbedex.utils.dataStoreKeyFlow
import kotlinx.coroutines.flow.first

class UserPreferences(private val context: Context) {

    companion object {
        /**
         * The string given to each key builder is the on-disk name, and the builder fixes the
         * value type that reads and writes must use.
         */
        val migratedFromOldDb: Preferences.Key<Boolean> =
            booleanPreferencesKey("isMigratedFromOldDb")
        val notificationPermissionRequested: Preferences.Key<Boolean> =
            booleanPreferencesKey("isNotificationPermissionRequested")
        val userId: Preferences.Key<String> =
            stringPreferencesKey("userId")
        val versionCode: Preferences.Key<Int> =
            intPreferencesKey("versionCode")
        val languageCode: Preferences.Key<String> =
            stringPreferencesKey("languageCode")
        val consent: Preferences.Key<Boolean> =
            booleanPreferencesKey("isConsent")
        val entered: Preferences.Key<Boolean> =
            booleanPreferencesKey("isEntered")
        val coins: Preferences.Key<Int> =
            intPreferencesKey("coins")
        val stars: Preferences.Key<Int> =
            intPreferencesKey("stars")
        val vip: Preferences.Key<Boolean> =
            booleanPreferencesKey("isVip")
        val removedAds: Preferences.Key<Boolean> =
            booleanPreferencesKey("isRemovedAds")
        val hints: Preferences.Key<Int> =
            intPreferencesKey("hints")
        val totalQuestionsCounter: Preferences.Key<Int> =
            intPreferencesKey("totalQuestionsCounter")
        val rated: Preferences.Key<Boolean> =
            booleanPreferencesKey("isRated")
        val webIndexingEnabled: Preferences.Key<Boolean> =
            booleanPreferencesKey("isWebIndexingEnabled")
        private val webIndexingRewarded: Preferences.Key<Boolean> =
            booleanPreferencesKey("isWebIndexingRewarded")
        val emailProvided: Preferences.Key<Boolean> =
            booleanPreferencesKey("isEmailProvided")
        val sessions: Preferences.Key<Int> =
            intPreferencesKey("sessions")
        val soundEnabled: Preferences.Key<Boolean> =
            booleanPreferencesKey("isSoundEnabled")
        val musicEnabled: Preferences.Key<Boolean> =
            booleanPreferencesKey("isMusicEnabled")
        val vibrationEnabled: Preferences.Key<Boolean> =
            booleanPreferencesKey("isVibrationEnabled")
        val subscribedToYoutube: Preferences.Key<Boolean> =
            booleanPreferencesKey("isSubscribedToYoutube")
        val followedOnTiktok: Preferences.Key<Boolean> =
            booleanPreferencesKey("isFollowedOnTiktok")
        val followedOnInstagram: Preferences.Key<Boolean> =
            booleanPreferencesKey("isFollowedOnInstagram")
        val likedOnFacebook: Preferences.Key<Boolean> =
            booleanPreferencesKey("isLikedOnFacebook")
        val lastSpinTime: Preferences.Key<Long> =
            longPreferencesKey("last_spin_time")
        val spinsAvailable: Preferences.Key<Int> =
            intPreferencesKey("spins_available")
        /**
         * These counter keys can be read from outside, but only the companion object can reassign
         * them.
         */
        var interstitialCounter: Preferences.Key<Int> =
            intPreferencesKey("interstitialCounter")
            private set
        var rewardedCounter: Preferences.Key<Int> =
            intPreferencesKey("rewardedCounter")
            private set
        var rewardedLevelCounter: Preferences.Key<Int> =
            intPreferencesKey("rewardedLevelCounter")
            private set
        /**
         * This key and webIndexingRewarded are private, so only code inside this class can use
         * them.
         */
        private var adProvider: Preferences.Key<String> =
            stringPreferencesKey("adProvider")
    }

    /**
     * The delegate binds to a file named preferences. The DataStore library allows only one active
     * instance per file, so only one UserPreferences should exist at a time.
     */
    private val Context._dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")
    private val dataStore: DataStore<Preferences> = context._dataStore

    /**
     * Suspends until the flow built by dataStoreKeyFlow for this key and default emits, then
     * returns the first value and stops collecting.
     */
    suspend fun <T> readPreference(key: Preferences.Key<T>, default: T): T =
        dataStore.dataStoreKeyFlow(key, default).first()

    /**
     * The edit call does an atomic read-modify-write and suspends until the change has been
     * written to disk. Any I/O error surfaces to the caller as an exception.
     */
    suspend fun <T> writePreference(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }
}
