/*
 * Immutable energy snapshot pairing an EnergyType with a counter and next-energy time text.
 */
package com.zalbedex.data

data class Energy(
    val energyType: EnergyType = EnergyType.NORMAL,
    val energyCounter: Int = 0,
    val timeToNextEnergy: String = "",
)
