/*
 * Shows a selection handle in a popup: TextFieldSelectionHandle2 works out the anchor side from
 * the layout and direction, and HandlePopup2 positions the popup from that anchor and the handle.
 */
@file:JvmName("TextFieldSelectionHandles_androidKt")

package androidx.compose.foundation.text2.selection

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.foundation.text.selection.DefaultSelectionHandle
import androidx.compose.foundation.text.selection.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import j1.n_2

@Composable
fun HandlePopup2(
    handle: c_2,
    anchor: e_2,
    content: @Composable () -> Unit,
) {
    Popup(
        popupPositionProvider = remember(anchor) {
            b_2(anchor, handle)
        },
        properties = PopupProperties(
            excludeFromSystemGesture = true,
            clippingEnabled = false),
        content = content
    )
}

@Composable
internal fun TextFieldSelectionHandle2(
    handle: c_2,
    isStartHandle: Boolean,
    layoutResult: w1.i_2,
    isLtr: Boolean,
    modifier: Modifier,
) {
    val direction = AndroidSelectionHandles_androidKt.d(
        isStartHandle,
        layoutResult,
        isLtr
    )

    // The same flag is passed as isLeft below, so a TopRight anchor is reported as Left.
    val anchor = if (direction) e_2.TopRight else e_2.TopLeft

    HandlePopup2(
        handle = handle,
        anchor = anchor,
        content = {
            DefaultSelectionHandle(
                n_2.d(
                    modifier,
                    false,
                    SelectionHandleLambda(isStartHandle, handle, direction)
                ),
                isStartHandle,
                layoutResult,
                isLtr
            )
        }
    )
}
