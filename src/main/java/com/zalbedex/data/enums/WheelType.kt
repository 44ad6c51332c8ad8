/*
 * Tells apart wheels that pay out coins from wheels that pay out hints.
 */
package com.zalbedex.data.enums

enum class WheelType {
    Coins,
    Hints
}
