/*
 * Whether a keyboard letter is unselected or selected; nothing else.
 */
package com.zalbedex.data.enums

enum class KeyboardLetterStatus {
    Unselected,
    Selected
}
