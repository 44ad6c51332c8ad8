/*
 * Adapts a flow of preferences snapshots into a flow of one typed value, forwarding the entry
 * stored under the key or a fallback when it is absent.
 */
package com.zalbedex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class DefaultingCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val storedValue = value[key]

        val result = storedValue ?: defaultValue

        collector.emit(result)
    }
}
