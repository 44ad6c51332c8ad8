// Stand-in for the AppsFlyer SDK (not served): records logged events in memory; sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    /** What was logged, oldest first: event name and a copy of its values. */
    val loggedEvents: MutableList<Pair<String, Map<String, Any?>>> = java.util.Collections.synchronizedList(mutableListOf())

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        loggedEvents.add(eventName to HashMap(eventValues ?: emptyMap()))
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
