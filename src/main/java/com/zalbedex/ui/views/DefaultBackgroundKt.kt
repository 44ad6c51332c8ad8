/*
 * Paints a full-size background: a rectangle filled with a brush, with a decoded drawable tiled
 * over it. The bitmap is decoded as ARGB_8888, so its transparent pixels let the brush show
 * through. Each Canvas fills the whole box, and the later one draws on top.
 */
package com.zalbedex.ui.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zalbedex.ui.ButtonBrush
import resources.AppDrawables

/**
 * Draws a full-size background made of two layers: the given [brush] and, on top of it,
 * the default background bitmap repeated over the whole area.
 */
@Composable
fun DefaultBackground(
    modifier: Modifier = Modifier,
    brush: Brush = ButtonBrush.DefaultBg.verticalBrush
)
{
    val context = LocalContext.current
    val options = BitmapFactory.Options()

    options.inPreferredConfig = Bitmap.Config.ARGB_8888

    val bitmap = BitmapFactory.decodeResource(context.resources, AppDrawables.defaultBackground, options)
    val imageBitmap = bitmap.asImageBitmap()

    Box(modifier = modifier.fillMaxSize().clipToBounds(), contentAlignment = Alignment.TopStart) {
        //Canvas to draw bg color
        Canvas(Modifier.fillMaxSize(),
            onDraw = {
                drawRect(brush = brush)
            }
        )
        //Canvas to draw bitmap
        Canvas(modifier = Modifier.fillMaxSize()) {
            val paint = Paint().asFrameworkPaint()
            paint.isAntiAlias = true
            // Repeated on both axes, the shader tiles the bitmap from the canvas origin across and
            // down, however large the area is.
            paint.shader = ImageShader(imageBitmap, TileMode.Repeated, TileMode.Repeated)
            // drawPaint fills the whole current clip of the native canvas rather than a given
            // rectangle, which is why the outer Box clips to its bounds.
            drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawPaint(paint)
            }
            // Clears the shader and the antialias flag from the framework paint once this frame is
            // drawn.
            paint.reset()
        }
    }
}

@Preview()
@Composable
fun DefaultBackgroundPreview(){
    DefaultBackground()
}
