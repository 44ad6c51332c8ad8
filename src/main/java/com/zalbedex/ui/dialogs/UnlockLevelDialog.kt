/*
 * Shows one level's name, a lock image and a single green button whose label is the price string,
 * used exactly as given. The only content action reports data.level through onUnlock. Any closing
 * goes through DefaultDialog's onDismissRequest. The dialog keeps no state of its own, so whether
 * it is shown, and what happens after unlocking, is left to the caller.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.ui.UnlockLevelDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables

/**
 * A level still locked by stars: its name, the lock and a button that unlocks it for
 * [UnlockLevelDialogData.unlockLevelPrice] ([onUnlock] with the level). The close button dismisses.
 */
@Composable
fun UnlockLevelDialog(
    data: UnlockLevelDialogData,
    onDismiss: () -> Unit,
    onUnlock: (Level) -> Unit
) {
    // The content has no cancel button of its own, so dismissal relies on the dialog's own close
    // handling.
    DefaultDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.sdp)
        ) {
            DefaultText(text = data.level.getLevelName(), fontSize = 22.ssp)
            Image(
                painter = painterResource(AppDrawables.lockIcon),
                contentDescription = "",
                modifier = Modifier.size(70.sdp)
            )
            // The price string becomes the button label unchanged, with no localization or
            // formatting. The click hands back the Level held in data, so the caller knows which
            // level to unlock.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 150.sdp,
                height = 44.sdp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = data.unlockLevelPrice,
                descriptionTextSize = 18.ssp,
                buttonClick = { onUnlock(data.level) }
            )
        }
    }
}

@Preview
@Composable
fun UnlockLevelDialogPreview() {
    // Only the price is set here, so the preview depends on UnlockLevelDialogData supplying a
    // default level.
    UnlockLevelDialog(data = UnlockLevelDialogData(unlockLevelPrice = "$0.99"), onDismiss = {}, onUnlock = {})
}
