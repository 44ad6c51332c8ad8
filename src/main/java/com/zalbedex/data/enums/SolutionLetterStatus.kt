/*
 * Whether a solution slot is empty or filled; only two states.
 */
package com.zalbedex.data.enums

enum class SolutionLetterStatus {
    Empty,
    Filled
}
