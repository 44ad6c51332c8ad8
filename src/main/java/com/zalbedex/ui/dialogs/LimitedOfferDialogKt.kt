/*
 * Shows a DefaultDialog whose dismiss request is forwarded to the caller's onDismissRequest
 * callback.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalbedex.ui.views.DefaultDialog

@Composable
fun LimitedOfferDialog(
    onDismissRequest: () -> Unit,
) {
    DefaultDialog(
        onDismissRequest = { onDismissRequest() }
    ) {
    }
}

@Preview
@Composable
fun LimitedOfferDialogPreview() {
    LimitedOfferDialog(
        onDismissRequest = {}
    )
}
