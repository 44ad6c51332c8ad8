/*
 * Serializable state of one keyboard letter, stored inside JSON maps; both solution indexes
 * default to -1 until a solution slot is set.
 */
package com.zalbedex.db.model

import com.zalbedex.data.enums.KeyboardLetterStatus
import com.zalbedex.data.enums.LetterState
import kotlinx.serialization.Serializable

@Serializable
data class KeyboardLetterModel(
    val letter: String,
    var status: KeyboardLetterStatus = KeyboardLetterStatus.Unselected,
    var correctSolutionIndex: Int = -1,
    var currentSolutionIndex: Int = -1,
    var state: LetterState = LetterState.Idle
)
