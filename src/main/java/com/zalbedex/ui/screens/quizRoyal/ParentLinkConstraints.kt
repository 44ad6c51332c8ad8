/*
 * Vertical chain constraints that span the chain from the parent top to the sibling's top, so the
 * chained items sit above that sibling.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.VerticalChainScope

class ParentLinkConstraints(private val sibling: ConstrainedLayoutReference) : (VerticalChainScope) -> Unit {
    override fun invoke(constrain: VerticalChainScope) {
        constrain.apply {
            top.linkTo(parent.top)
            bottom.linkTo(sibling.top)
        }
    }
}
