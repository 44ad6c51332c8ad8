package units

import androidx.compose.ui.unit.Dp

/**
 * The banner height the activity view model keeps: a Dp under the name its callers use.
 */
typealias Dimension = Dp
