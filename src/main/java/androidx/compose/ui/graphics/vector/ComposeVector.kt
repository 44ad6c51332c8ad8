/*
 * Content that composes itself at a caller-given width and height.
 */
package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.Composable

interface ComposeVector {

    @Composable
    fun Content(width: Float, height: Float)

}
