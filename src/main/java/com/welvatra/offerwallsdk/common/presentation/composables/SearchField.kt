/*
 * A single-line text field whose state is hoisted to the caller. The field shows whatever `text`
 * holds, so the caller must store the value from onTextChange and pass it back, or typed input
 * will not appear.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

@Composable
fun SearchField(
    text: String,
    placeholder: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        textStyle = TextStyle(
            fontSize = 13.sp
        ),
        singleLine = true,
        modifier = modifier,
        decorationBox = { innerTextField ->
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier
            ) {
                // Placeholder is shown only while the field is empty
                if (text.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color.Gray,
                        fontSize = 13.sp
                    )
                }
                // This is called after the placeholder inside the same Box, so both line up
                // CenterStart and the editable text draws over the placeholder's position. The
                // field renders no input area unless this call is made.
                innerTextField()
            }
        }
    )
}
