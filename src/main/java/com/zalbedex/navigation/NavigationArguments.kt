/*
 * Returns the SavedStateHandle value under key, cast to T, and throws when it is missing or null.
 */
package com.zalbedex.navigation

import androidx.lifecycle.SavedStateHandle

inline fun <reified T> SavedStateHandle.getRequiredArgument(key: String): T {
    this.get<Any?>(key)?.let {
        return it as T
    } ?: throw IllegalArgumentException("Mandatory argument $key missing in arguments.")
}
