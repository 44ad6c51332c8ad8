/*
 * Holds one serializable letter slot, pairing the entered letter with the correct one, plus
 * status, keyboard positions and display state.
 */
package com.zalbedex.db.model

import com.zalbedex.data.enums.LetterState
import com.zalbedex.data.enums.SolutionLetterStatus
import kotlinx.serialization.Serializable

/**
 * Only the two letters and isSpacer need arguments; both keyboard indices default to -1.
 */
@Serializable
data class SolutionLetterModel(

    var currentLetter: String,
    val correctLetter: String,
    var status: SolutionLetterStatus = SolutionLetterStatus.Empty,
    var correctKeyboardIndex: Int = -1,
    var currentKeyboardIndex: Int = -1,
    var isSpacer: Boolean,
    var state: LetterState = LetterState.Idle
)
