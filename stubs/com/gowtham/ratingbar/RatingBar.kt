// Stand-in for the compose-ratingbar library (package com.gowtham.ratingbar; not served on Maven Central):
// only the RatingBar members RatingDialog calls. A row of five star images; tapping a star sets the value.
package com.gowtham.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val NUM_OF_STARS = 5

@Composable
fun RatingBar(
    value: Float,
    modifier: Modifier = Modifier,
    size: Dp = 26.dp,
    spaceBetween: Dp = 6.dp,
    painterEmpty: Painter,
    painterFilled: Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spaceBetween)) {
        for (star in 1..NUM_OF_STARS) {
            Image(
                painter = if (star <= value) painterFilled else painterEmpty,
                contentDescription = null,
                modifier = Modifier
                    .size(size)
                    .clickable {
                        onValueChange(star.toFloat())
                        onRatingChanged(star.toFloat())
                    }
            )
        }
    }
}
