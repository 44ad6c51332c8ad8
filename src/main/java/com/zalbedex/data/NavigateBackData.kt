/*
 * Immutable holder pairing a back target string, default empty, with an inclusive flag, default
 * false.
 */
package com.zalbedex.data

data class NavigateBackData(
    val backTo: String = "",
    val inclusive: Boolean = false
)
