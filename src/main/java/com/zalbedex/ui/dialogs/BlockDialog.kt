/*
 * Shows a full-screen dialog that the user cannot dismiss and, while loading, darkens the window
 * behind it and shows a spinner.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun BlockDialog(isLoading: Boolean) {
    // Ignoring dismiss requests means back presses and outside taps leave it open, so only the
    // caller removing BlockDialog from composition closes it.
    Dialog(onDismissRequest = { /* Do nothing */ }) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Unspecified), contentAlignment = Alignment.Center) {
            if (isLoading) {
                val view = LocalView.current
                // The dim amount is set directly on the dialog's own window, and 0.7 darkens the
                // screen behind it while loading.
                val parent = view.parent as DialogWindowProvider
                parent.window.setDimAmount(0.7f)
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp), color = MaterialTheme.colorScheme.secondary,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                )
            } else {
                // With loading off, the dim is cleared to 0, so the dialog stays open but leaves
                // the screen behind it undimmed.
                val view = LocalView.current
                val parent = view.parent as DialogWindowProvider
                parent.window.setDimAmount(0.0f)
            }
        }
    }
}

@Preview(backgroundColor = 0x000000, showBackground = true)
@Composable
fun BlockDialogPreview() {
    BlockDialog(true)
}
