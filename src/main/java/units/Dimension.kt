package units

import androidx.compose.ui.unit.Dp

/** A Compose length, as the banner height is kept. */
typealias Dimension = Dp
