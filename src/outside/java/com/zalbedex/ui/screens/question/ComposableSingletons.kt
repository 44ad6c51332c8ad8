/*
 * Keeps a shared composable lambda, run with a j_2 receiver, that lays out a text and an image in
 * a row, plus an accessor for the field's current value.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.m1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zalbedex.ui.views.DefaultText
import o0.b_2
import resources.AppDrawables as Drawables
import y1.h_2
import y1.t_2

internal object `ComposableSingletons$QuestionScreenKt` {
    // Button content: the amount "50" followed by its icon.
    @JvmField
    var `lambda-1`: @Composable j_2.() -> Unit = {
        Row(
            horizontalArrangement = f_2.a.b(),
            verticalAlignment = b_2.a.i()
        ) {
            DefaultText(text = "50", fontSize = t_2.f(10))
            // The image gets an empty content description.
            Image(
                painterResource(Drawables.priceIcon),
                "",
                m1_2.t(Modifier, h_2.g(13))
            )
        }
    }


    /**
     * Because lambda-1 is a public var, this returns whatever the field holds at call time.
     */
    fun `getLambda-1`(
    ): @Composable j_2.() -> Unit {
        return `lambda-1`
    }

}
