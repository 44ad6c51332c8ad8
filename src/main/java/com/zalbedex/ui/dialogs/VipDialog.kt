/*
 * Pitches the VIP membership with a title, a VIP icon, two benefit rows, a subscribe button and a
 * no-thanks link. Every label is looked up in LocalizedStrings when the dialog composes. The
 * subscribe button joins the localized become-VIP text and the formatted price into one label. On
 * click it sends data.level to onSubscribeClicked. The no-thanks text and the dialog's dismiss
 * request both call onDismiss. The dialog keeps no state, so showing and hiding it is up to the
 * caller.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.zalbedex.data.ui.VipDialogData
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables

/**
 * Offers the VIP membership (no ads, exclusive levels) at [VipDialogData.vipPriceFormatted]. The
 * become-VIP button reports the dialog's level; no-thanks and the close button dismiss.
 */
@Composable
fun VipDialog(
    data: VipDialogData,
    onSubscribeClicked: (Level) -> Unit,
    onDismiss: () -> Unit
) {
    // All five strings are read once per composition, before the layout is built.
    val title = LocalizedStrings.getString("vip_membership")
    val noAds = LocalizedStrings.getString("no_ads")
    val exclusive = LocalizedStrings.getString("exclusive_content")
    val becomeVip = LocalizedStrings.getString("become_vip")
    val noThanks = LocalizedStrings.getString("no_thanks")

    DefaultDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.sdp)
        ) {
            DefaultText(text = title, fontSize = 22.ssp)
            Image(
                painter = painterResource(AppDrawables.vipIcon),
                contentDescription = "",
                modifier = Modifier.size(70.sdp)
            )
            // Each benefit is one row made of an icon and its text, and both rows share the layout
            // in VipBenefit.
            VipBenefit(AppDrawables.icNoAds, noAds)
            VipBenefit(AppDrawables.icExclusiveContent, exclusive)
            // At 180.sdp this button is wider than the 150.sdp buttons in the unlock dialogs.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 180.sdp,
                height = 44.sdp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = "$becomeVip ${data.vipPriceFormatted}",
                descriptionTextSize = 18.ssp,
                buttonClick = { onSubscribeClicked(data.level) }
            )
            DefaultText(
                modifier = Modifier.clickable { onDismiss() },
                text = noThanks,
                fontSize = 13.ssp
            )
        }
    }
}

/**
 * Draws an icon at 28.sdp with its text at 16.ssp, spaced 8.sdp apart and centred vertically.
 */
@Composable
private fun VipBenefit(iconRes: Int, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.sdp)
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(28.sdp)
        )
        DefaultText(text = text, fontSize = 16.ssp)
    }
}

@Preview
@Composable
fun VipDialogPreview() {
    // Only the price is set, so the preview relies on VipDialogData supplying a default level.
    VipDialog(data = VipDialogData(vipPriceFormatted = "$4.99"), onSubscribeClicked = {}, onDismiss = {})
}
