package com.zalbedex.ui.views

/**
 * Where a LetterBox stands: on the keyboard, or in the solution row (an empty solution slot still
 * draws its paper box).
 */
enum class BoxType {
    Keyboard,
    Solution
}
