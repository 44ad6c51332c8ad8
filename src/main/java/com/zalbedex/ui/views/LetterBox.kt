/*
 * Draws one letter tile of a word puzzle, with every dimension derived from the single size
 * parameter. letterState picks the ButtonStyle colors. A selected tile shows a raised two-layer
 * face with the letter auto-sized inside and can be clicked. An unselected tile shows an empty
 * shadowed slot in Solution mode, or otherwise leaves its area blank.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.LetterState
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.modifyIf
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

@Composable
fun LetterBox(
    modifier: Modifier = Modifier,
    letter: String,
    letterState: LetterState,
    letterType: InputMode,
    size: Dp,
    fontFamily: FontFamily,
    selected: Boolean,
    clickable: Boolean,
    onClicked: () -> Unit,
) {
    // The tile is taller than wide: 125 percent of a 60.dp size gives a 75.dp height, and the
    // values below are percentages of that height.
    val height = size.percentOfDp(125.0)

    // Text size comes from the width, not the height: 60.dp gives 42, converted to sp, the largest
    // size AutoResizeText may use.
    val textSize = size.percentOfDp(70.0).sp()
    // Not used as a corner radius; it is cut off the face height, 6.dp for a 75.dp tile, exposing
    // the back layer.
    val radius = height.percentOfDp(8.0)
    // Serves as both corner radius and shadow blur, 11.25.dp for a 75.dp tile, while shadowAlpha
    // (3.75.dp) becomes the shadow's vertical offset.
    val borderSize = height.percentOfDp(15.0)
    val shadowAlpha = height.percentOfDp(5.0)
    val colors = when(letterState) {
        LetterState.Idle -> ButtonStyle.LetterIdle
        LetterState.Correct -> ButtonStyle.LetterCorrect
        LetterState.TriedInSolution -> ButtonStyle.LetterTriedInSolution
        LetterState.Wrong -> ButtonStyle.LetterWrong
    }

    // Fixed width and height keep the tile's slot even when nothing is drawn inside it.
    Box(
        modifier = modifier
            .width(size)
            .height(height)
            .modifyIf(
                condition = selected,
                ifTrue = {
                    dropShadow(
                        color = Color.Black,
                        blurRadius = borderSize,
                        offsetY = shadowAlpha
                    )
                }
            )
            .clip(
                RoundedCornerShape(
                    borderSize
                )
            )
            .clickable(
                enabled = selected && clickable)
            {
                onClicked()
            },
        contentAlignment = Alignment.TopCenter
    ) {
        if (selected) {
            // The back layer spans the full height in primaryColor; the shorter face drawn next
            // sits at the top under TopCenter alignment, so the back shows below it.
            Box(
                modifier = Modifier
                    .width(size)
                    .height(height)
                    .background(
                        color = colors.primaryColor,
                        shape = RoundedCornerShape(borderSize)
                    ),
                contentAlignment = Alignment.TopCenter
            ) {}
            // The face of the tile is shorter than its back so the bottom edge shows
            Box(
                modifier = Modifier
                    .width(size)
                    .height(height - radius)
                    .background(
                        brush = colors.brush.verticalBrush,
                        shape = RoundedCornerShape(borderSize)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The letter starts at textSize and may shrink to 8 sp to fit; the merge keeps the
                // ambient style but overrides color, size, font and centering.
                AutoResizeText(
                    AnnotatedString(letter),
                    FontSizeRange(8.sp(), textSize),
                    LocalTextStyle.current.merge(
                        TextStyle(
                            color = colors.secondaryColor,
                            fontSize = textSize,
                            fontFamily = fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                )
            }
        } else {
            // In any other input mode an unselected tile draws nothing.
            if (letterType == InputMode.Solution) {
                DefaultShadowedBox(
                    width = size,
                    height = height,
                    cornerRadius = borderSize
                ) {}
            }
        }
    }
}

@Preview
@Composable
fun LetterBoxPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // With selected false in Solution mode, only the empty shadowed slot appears; the letter
        // and Wrong state are not drawn.
        LetterBox(
            letter = "A",
            letterState = LetterState.Wrong,
            letterType = InputMode.Solution,
            size = 60.dp,
            fontFamily = Language.EN.fontFamily,
            selected = false,
            clickable = true,
        ) {

        }
    }
}
