/*
 * Shows a styled modal panel that scales into view and can be dismissed with a red close button
 * pinned to its top edge. DefaultDialog owns a visibility flag that starts false when animated and
 * is flipped by a launched effect after the first composition. That flip drives
 * AnimatedScaleInTransition, which wraps AnimatedVisibility with a 500 ms scale-in. The caller's
 * content is drawn inside a padded, rounded, bordered box, and the caller is notified only through
 * the close button.
 */
package com.zalbedex.ui.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.zalbedex.R
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.PaletteColors
import com.zalbedex.utils.ForceLayoutDirection
import com.zalbedex.utils.Utils
import com.zalbedex.utils.percentOfDp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.compose.animation.core.FastOutSlowInEasing

@Composable
fun DefaultDialog(
    buttonBrush: ButtonBrush = ButtonBrush.DefaultDialogBg,
    dismissable: Boolean = true,
    animated: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // When animated, the dialog starts hidden and is shown right after the first composition
    val shouldEnterComposition = remember { mutableStateOf(!animated) }
    // Keyed on Unit, so it runs once when the dialog enters composition; it does not run again on
    // recomposition.
    LaunchedEffect(Unit) {
        launch {
            delay(0)
            // Changing visible from false to true after the first frame is what starts the enter
            // animation, because AnimatedVisibility does not animate content that is already
            // visible at first composition. When animated is false the flag is already true, so
            // this write changes nothing.
            shouldEnterComposition.value = true
        }
    }

    // The platform's dismiss request from a back press or an outside tap is ignored. Only the
    // close button calls onDismissRequest, so a dialog with dismissable false cannot be closed
    // from here.
    Dialog(onDismissRequest = {}) {
        val screenHeight = Utils.getComposableScreenHeight()
        // Modifier.offset mirrors its x value in right-to-left layouts. Forcing left-to-right
        // keeps the negative X below moving the close button leftward in every locale.
        ForceLayoutDirection(LayoutDirection.Ltr) {
            Box(modifier = Modifier.clip(RectangleShape).fillMaxSize()) {
                val cornerRadius = 20.dp
                val closeButtonSize = 30.dp
                // A negative Y offset lifts the button upward from the top-end corner, so that it
                // rises over the panel's top border.
                val closeButtonOffsetY = -closeButtonSize.percentOfDp(50.0)
                val closeButtonOffsetX = (-40).dp
                AnimatedScaleInTransition(
                    modifier = Modifier.align(Alignment.Center),
                    visible = shouldEnterComposition.value
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.95f)
                            .align(Alignment.Center)
                            .heightIn(max = screenHeight.percentOfDp(90.0))
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(brush = buttonBrush.verticalBrush, shape = RoundedCornerShape(cornerRadius))
                                .border(BorderStroke(2.dp, PaletteColors.tint3), RoundedCornerShape(cornerRadius))
                                .align(Alignment.Center)
                                .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 32.dp)
                        ) {
                            content()
                        }

                        // When dismissable is false, no close button is drawn.
                        if (dismissable) {
                            DefaultButton(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(closeButtonOffsetX, closeButtonOffsetY),
                                DefaultButtonContentType.Icon,
                                closeButtonSize,
                                closeButtonSize,
                                ButtonStyle.Red,
                                R.drawable.ic_close,
                                buttonClick = { onDismissRequest() },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun DefaultDialogPreview() {
    // With animated false, the flag starts true. The static preview therefore shows the panel on
    // the first composition, without waiting for the launched effect.
    DefaultDialog(onDismissRequest = {}, animated = false, content = {
        Text(text = "Here is some content", color = Color.White)
    })
}
@Composable
fun AnimatedScaleInTransition(
    modifier: Modifier,
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // The scale runs over 500 ms with FastOutSlowInEasing. No exit transition is passed, so hiding
    // falls back to AnimatedVisibility's default exit.
    val scaleTransition = scaleIn(animationSpec = tween(500, easing = FastOutSlowInEasing))

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = scaleTransition,
        content = content
    )
}
