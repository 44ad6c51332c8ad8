/*
 * Immutable route holder; popUpTo defaults to empty and inclusive to true.
 */
package com.zalbedex.data

data class NavigateData(
    val route: String,
    val popUpTo: String = "",
    val inclusive: Boolean = true
)
