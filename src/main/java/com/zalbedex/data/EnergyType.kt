/*
 * Two energy modes, NORMAL and INFINITE; Energy defaults to NORMAL.
 */
package com.zalbedex.data

enum class EnergyType {
    NORMAL,
    INFINITE

}
