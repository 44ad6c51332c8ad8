// Stand-in for Firebase Cloud Functions (not served): callables are handlers registered by name and run locally.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The app or a test registers each callable with [registerHandler]; calling a name that has no
 * handler fails the Task, as a call to an undeployed function would. The backend's own callables
 * (LocalFunctions) are registered when the instance is first obtained.
 */
class FirebaseFunctions private constructor() {

    private val handlers: MutableMap<String, (Any?) -> Any?> = java.util.concurrent.ConcurrentHashMap()

    fun registerHandler(name: String, handler: (Any?) -> Any?) {
        handlers[name] = handler
    }

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun run(name: String, data: Any?): Task<HttpsCallableResult> {
        val handler = handlers[name]
            ?: return Tasks.forException(IllegalStateException("NOT_FOUND: no handler registered for callable '$name'"))
        return try {
            Tasks.forResult(HttpsCallableResult(handler(data)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    companion object {
        private val instance = FirebaseFunctions().also { LocalFunctions.register(it) }

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String,
) {
    fun call(data: Any?): Task<HttpsCallableResult> = functions.run(name, data)
}

class HttpsCallableResult internal constructor(val data: Any?)
