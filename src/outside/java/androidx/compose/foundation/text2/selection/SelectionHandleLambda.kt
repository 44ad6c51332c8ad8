/*
 * A function object, handed to the handle's modifier, that applies one selection handle's details
 * to the receiver it is given.
 */
package androidx.compose.foundation.text2.selection

import androidx.compose.foundation.text.selection.n_2
import androidx.compose.foundation.text.selection.o_2
import androidx.compose.foundation.text.selection.p_2
import j1.w_2

// Puts the handle's kind, position and anchor side into the semantics.
internal class SelectionHandleLambda(
    private val isStart: Boolean,
    private val handle: c_2,
    private val isLeft: Boolean
) : (w_2) -> Unit {
    override fun invoke(receiver: w_2) {
        // Each flag chooses between two constants: isStart picks SelectionStart or SelectionEnd,
        // and isLeft picks Left or Right, with handle.a() in between.
        val info = o_2(
            if (isStart) androidx.compose.foundation.text.e_2.SelectionStart else androidx.compose.foundation.text.e_2.SelectionEnd,
            handle.a(),
            if (isLeft) n_2.Left else n_2.Right
        )
        receiver.a(
            p_2.d(),
            info
        )
    }
}
