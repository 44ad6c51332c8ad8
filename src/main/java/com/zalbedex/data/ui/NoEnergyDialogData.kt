/*
 * Holds one time value as ready-made text, empty by default.
 */
package com.zalbedex.data.ui

data class NoEnergyDialogData(
    val timeToNextEnergy: String = ""
)
