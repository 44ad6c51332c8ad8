/*
 * Draws a burst of coins that fly from scattered points near the screen centre to a target point
 * while the shared coin state says to show them, then reports back to that state. It gets
 * CoinAnimationViewModel from SharedViewModel, and each coin's two Dp animations switch targets
 * whenever showCoinAnimation flips. Only the y animation's finish callback talks back, playing a
 * sound per coin and hiding the animation after the last one.
 */
package com.zalbedex.ui.animation

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.ui.SharedViewModel
import com.zalbedex.utils.toDp
import app.core.CoinAnimationViewModel
import resources.AppDrawables
import helpers.AppValues
import kotlin.random.Random

@Composable
fun CoinAnimation() {
    val sharedViewModel: SharedViewModel = hiltViewModel()
    val coinAnimationViewModel: CoinAnimationViewModel = sharedViewModel.coinAnimationViewModel

    val coinUiState by coinAnimationViewModel.state.collectAsState()
    val showCoinAnimation = coinUiState.showCoinAnimation
    val appValues = AppValues
    val coinSize = appValues.coinSize()
    val coinIcon = AppDrawables.coin
    val coinAnimationTime = appValues.coinTargetOffset()
    // Picked once and kept across recompositions, so there are 8 to 11 coins, since the upper
    // bound 12 is exclusive.
    val coinCount = remember { Random.nextInt(8, 12) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        val centerX = maxWidth / 2
        val centerY = maxHeight / 2
        repeat(coinCount) { coinIndex ->
            val randomXOffset = remember { Random.nextInt(-100, 100).dp }
            val randomYOffset = remember { Random.nextInt(-100, 100).dp }
            // Coins are staggered by 100 ms each, so with 10 coins the last one starts at 900 ms
            // and lands at 2100 ms, which is why the last index finishes last.
            val xAnimation = animateDpAsState(
                targetValue = if (showCoinAnimation) (coinAnimationTime.x.toDp()) else (centerX + randomXOffset),
                animationSpec = tween(durationMillis = 1200, delayMillis = coinIndex * 100, easing = FastOutLinearInEasing), label = ""
            )
            val yAnimation = animateDpAsState(
                targetValue = if (showCoinAnimation) coinAnimationTime.y.toDp() else (centerY + randomYOffset),
                animationSpec = tween(durationMillis = 1200, delayMillis = coinIndex * 100, easing = FastOutLinearInEasing), label = ""
            ) {
                // This skips the callback on the trip back to the scatter points after hiding, so
                // that trip plays no sound and triggers no second hide.
                if (!showCoinAnimation) return@animateDpAsState
                // The last coin ends the animation, every other coin plays a sound
                if (coinIndex + 1 == coinCount) {
                    coinAnimationViewModel.hideCoinAnimation()
                } else {
                    coinAnimationViewModel.playCoinSound()
                }
            }

            if (showCoinAnimation) {
                Image(
                    painter = painterResource(id = coinIcon), contentDescription = "Animated Coin",
                    modifier = Modifier.size(coinSize).offset(x = xAnimation.value, y = yAnimation.value)
                )
            }
        }
    }
}

@Preview(backgroundColor = 0x000000, showBackground = true)
@Composable
fun CoinsAnimationPreview() {
    CoinAnimation()
}
