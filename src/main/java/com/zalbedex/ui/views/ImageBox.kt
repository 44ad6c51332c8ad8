/*
 * Shows a remotely loaded image in a rounded box, optionally covered by a mask with a ringed
 * circular window onto the image. ImageBox asks Coil for the image and stores the size that
 * CustomBox reports. From that size it derives the corner radius, spinner size and spinner stroke,
 * so each size report recomposes with new values. CircularMask decodes the mask drawable and hands
 * it to drawBitmapWithBorder, which paints it over the canvas, punches a centred hole and outlines
 * that hole.
 */
package com.zalbedex.ui.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.zalbedex.ui.AppColors
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.percentOfFloat

import resources.AppDrawables as Drawables

@Composable
fun ImageBox(
    modifier: Modifier = Modifier,
    imageUrl: String,
    isCircular: Boolean = false
) {
    // Mutable state to store the size of the Image
    val imageSizePairState = remember { mutableStateOf(0.dp to 0.dp) }

    // Until CustomBox first reports a size, the pair is zero, so the corner, spinner size and
    // stroke all start at zero dp; only the pair's first component feeds these values.
    val cornerDp = imageSizePairState.value.first.percentOfDp(15.0)
    val boxShape = RoundedCornerShape(cornerDp)
    val strokeDp =
        imageSizePairState.value.first.percentOfDp(30.0)
    // Derived from strokeDp rather than from the box size, so the spinner's line width follows the
    // spinner's own size.
    val strokeWidthDp = strokeDp.percentOfDp(10.0)
    // With disk caching disabled, the image is fetched again from imageUrl unless Coil's memory
    // cache still holds it.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build(),
        contentScale = ContentScale.Inside
    )

    // onSizeChanged writes the reported pair into state, which triggers the recomposition that
    // resizes the corners and the spinner.
    CustomBox(
        radius = cornerDp.value,
        modifier = modifier,
        onSizeChanged = { imageSizePairState.value = it },
        content = {
            val finalModifier = Modifier
                .fillMaxSize()
                .clip(boxShape)
            Image(
                modifier = finalModifier,
                painter = painter,
                contentDescription = ""
            )
            CircularMask(isCircular = isCircular)
            val painterState = painter.state
            // Show a circular progress indicator when loading.
            if (painterState is AsyncImagePainter.State.Loading) {
                // Shown only in the Loading state, and emitted after the image and mask so it sits
                // on top of both, centred.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(strokeDp),

                    color = AppColors.swatch71,
                    strokeWidth = strokeWidthDp
                )
            }
        }
    )
}

@Composable
fun CircularMask(
    isCircular: Boolean
) {
    // With isCircular false nothing is emitted, leaving the rounded image uncovered.
    if (isCircular) {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // Decoded as ARGB_8888 so the mask keeps its alpha channel; the decode runs again on every
        // recomposition of this composable.
        val imageResource = options.run {
            BitmapFactory.decodeResource(
                LocalContext.current.resources,
                Drawables.circleMask,
                this
            )
        }.asImageBitmap()

        // Alpha below 1 draws the canvas in its own layer, so the blend mode only affects the mask
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = 0.99F),
        ) {
            drawBitmapWithBorder(
                maskBitmap = imageResource,
                canvasScope = this
            )
        }
    }
}

private fun drawBitmapWithBorder(
    maskBitmap: ImageBitmap,
    canvasScope: DrawScope
) {
    // The hole's radius comes from the canvas height alone, and drawCircle centres it on the
    // canvas by default, so on a non-square canvas the height sets its size.
    val defaultCircleSizePercent = 30.0
    val strokeWidth =
        canvasScope.size.height.percentOfFloat(
            defaultCircleSizePercent
        )
    val strokeWidthInPx = strokeWidth
    val radius = run {
        // This value is later used as the Stroke width, while strokeWidthInPx is used as the
        // circle radius, so the ring's width is derived from the radius.
        val radiusInner: Float = strokeWidth.percentOfFloat(5.0)
        radiusInner
    }

    // Fill the whole canvas with the mask bitmap
    val paint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        // Clamp places the bitmap unscaled at the canvas origin and extends its edge pixels beyond
        // it, so drawPaint covers the whole canvas.
        shader =
            ImageShader(
                maskBitmap,
                TileMode.Clamp,
                TileMode.Clamp
            )
    }
    // Order matters: the mask must already be in the layer before the DstOut circle erases its
    // centre, and the ring is drawn last so it is not erased.
    canvasScope.drawContext.canvas.nativeCanvas.drawPaint(paint)
    paint.reset()
    // DstOut keeps the destination only outside the black circle, clearing the mask there so the
    // image beneath shows through.
    canvasScope.drawCircle(
        color = Color.Black,
        radius = strokeWidthInPx,
        blendMode = BlendMode.DstOut
    )

    // A stroke is centred on the radius, so half the ring lies inside the hole and half over the
    // mask.
    canvasScope.drawCircle(
        color = AppColors.swatch69,
        radius = strokeWidthInPx,
        style = Stroke(
            width = radius
        )
    )
}

@Preview(apiLevel = 33, showSystemUi = true, showBackground = true, widthDp = 200, heightDp = 200)
@Composable
fun QuestionImagePreview() {
    Box(
        modifier = Modifier
            .width(200.dp)
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        DefaultBackground()
        ImageBox(
            imageUrl = "https://data.quizstudio.example/games/logoquiz/images/normal_levels/netflix.png",
            isCircular = true
        )
    }
}
