/*
 * Shows a locked level with a VIP icon and a stars count, followed by two ways forward. The green
 * button shows the unlock price and calls onUnlockClicked. The yellow one calls
 * onBecomeVipClicked. Both pass data.level. A small no-thanks text and the dialog's own dismiss
 * request both call onDismiss. All values come from data and localized strings, and the dialog
 * holds no state.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.helpers.LocalizedStrings
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.ui.UnlockLevelVipDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.NextLevelToUnlock
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables

/**
 * A locked VIP level: the stars it still needs, a button that buys it for
 * [UnlockLevelVipDialogData.unlockPrice] ([onUnlockClicked]) and one that leads to the VIP
 * membership ([onBecomeVipClicked]); both report the level. No-thanks and close dismiss.
 */
@Composable
fun UnlockLevelVipDialog(
    data: UnlockLevelVipDialogData,
    onDismiss: () -> Unit,
    onBecomeVipClicked: (Level) -> Unit,
    onUnlockClicked: (Level) -> Unit
) {
    // These lookups run on every composition, so a language change appears on the next
    // recomposition.
    val becomeVip = LocalizedStrings.getString("become_vip")
    val noThanks = LocalizedStrings.getString("no_thanks")

    DefaultDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.sdp)
        ) {
            DefaultText(text = data.level.getLevelName(), fontSize = 22.ssp)
            Image(
                painter = painterResource(AppDrawables.vipIcon),
                contentDescription = "",
                modifier = Modifier.size(70.sdp)
            )
            // The stars count is passed through the level parameter, and levelName is left empty.
            NextLevelToUnlock(levelName = "", level = data.starsToUnlock)
            // The unlock price string is used as the label unchanged, in the same way as in
            // UnlockLevelDialog.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 150.sdp,
                height = 44.sdp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = data.unlockPrice,
                descriptionTextSize = 18.ssp,
                buttonClick = { onUnlockClicked(data.level) }
            )
            // This button has the same size as the price button and differs only in its Yellow
            // style, its label and its callback.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 150.sdp,
                height = 44.sdp,
                buttonColor = ButtonStyle.Yellow,
                descriptionTextResId = becomeVip,
                descriptionTextSize = 18.ssp,
                buttonClick = { onBecomeVipClicked(data.level) }
            )
            // The text is made clickable and calls the same onDismiss as the dialog's own dismiss
            // request, so both close the dialog the same way.
            DefaultText(
                modifier = Modifier.clickable { onDismiss() },
                text = noThanks,
                fontSize = 13.ssp
            )
        }
    }
}

@Preview
@Composable
fun UnlockLevelVipDialogPreview() {
    // Only starsToUnlock is set, so the level and the price come from the defaults of
    // UnlockLevelVipDialogData.
    UnlockLevelVipDialog(data = UnlockLevelVipDialogData(starsToUnlock = 5), onDismiss = {}, onBecomeVipClicked = {}, onUnlockClicked = {})
}
