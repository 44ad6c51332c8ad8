/*
 * Wraps a basic text field in a rounded, padded background and renders its text in white with the
 * font from LocaleHelper. The value and callback pass straight through, so the caller owns the
 * text state.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalbedex.ui.AppColors

import app.helpers.LocaleHelper

@Composable
fun DefaultTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit
) {
    // The caller's modifier goes on the text field itself rather than the decoration box, so it
    // applies to the whole styled field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            color = Color.White,
            fontFamily = LocaleHelper.fontFamily
        )
    ) { innerTextField ->
        Box(
            modifier = Modifier
                .background(
                    AppColors.swatch41,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(16.dp)
        ) {
            // The decoration box must call innerTextField exactly once; here it places the
            // editable text inside the 16 dp padding.
            innerTextField()
        }
    }
}

@Preview
@Composable
fun DefaultTextFieldPreview() {
    // The no-op callback means typing in the preview never changes the shown text.
    DefaultTextField(
        value = "USER@MAIL.EXAMPLE",
        onValueChange = {}
    )
}
