/*
 * Reads JSON strings from Firebase Remote Config and maps them to typed models with Gson,
 * returning a freshly constructed default object when parsing gives null or throws.
 */
package app.helpers

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.zalbedex.data.model.remoteConfig.OfferwallConfig

object RemoteConfigProvider {
    private fun <T> fromRemoteConfig(key: String, klass: Class<T>): T {
        return try {
            val json = fetchRemoteString(key)
            // The default comes from the class's no-argument constructor, so any model read this
            // way needs one.
            Gson().fromJson(json, klass) ?: klass.getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            klass.getDeclaredConstructor().newInstance() // Fallback seguro
        }
    }

    private fun fetchRemoteString(key: String): String {
        return Firebase.remoteConfig.getString(key)
    }

    fun createEmptyMap(): Map<String, String> {
        return mutableMapOf()
    }

    fun getOfferwallConfig(): OfferwallConfig {
        return fromRemoteConfig("offerwallConfig", OfferwallConfig::class.java)
    }
}
