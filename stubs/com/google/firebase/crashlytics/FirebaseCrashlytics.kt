// Stand-in for Firebase Crashlytics (not served): keeps the custom keys and recorded exceptions in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = mutableMapOf<String, String>()
    val recordedExceptions = mutableListOf<Throwable>()

    fun setCustomKey(key: String, value: String) { customKeys[key] = value }

    fun setCustomKey(key: String, value: Int) { customKeys[key] = value.toString() }

    fun setUserId(id: String) { customKeys["userId"] = id }

    fun recordException(throwable: Throwable) { recordedExceptions += throwable }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
