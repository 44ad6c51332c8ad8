package helpers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Values the coin animation reads: the coin size and where the coins fly to, the top bar's coin
 * icon (in root pixels, recorded by TopBar when it is laid out).
 */
object AppValues {
    private var coinTarget = Offset.Zero

    fun coinSize(): Dp = 30.dp

    fun coinTargetOffset(): Offset = coinTarget

    fun setCoinTargetOffset(offset: Offset) {
        coinTarget = offset
    }
}
