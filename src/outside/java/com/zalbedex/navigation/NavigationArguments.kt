package com.zalbedex.navigation

import androidx.lifecycle.SavedStateHandle

/**
 * Throws IllegalArgumentException both when the key is absent and when it holds null.
 */
fun SavedStateHandle.getRequiredArgument(key: String): Any {
    this.get<Any?>(key)?.let {
        return it
    } ?: throw IllegalArgumentException("Mandatory argument $key missing in arguments.")
}
