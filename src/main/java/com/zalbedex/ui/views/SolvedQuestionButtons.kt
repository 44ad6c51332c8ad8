/*
 * First turns the offer type into a label, then lays out two buttons that share one width, height
 * and font size. Both buttons take clickable = visible, so hiding the row also stops taps on each
 * button.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.alpha
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import app.helpers.LocalizedStrings

/**
 * The buttons under a solved question: Next, and beside it the offer in secondBtnData with its
 * price. Offers without an action here (Non, YtSubscribe) show no second button. While visible is
 * false the row is transparent and takes no taps.
 */
@Composable
fun SolvedQuestionButtons(
    modifier: Modifier = Modifier,
    visible: Boolean,
    secondBtnData: SecondBtnData,
    onNextClicked: () -> Unit,
    onSecondBtnClicked: (OfferType) -> Unit
) {
    val nextText = LocalizedStrings.getString("continue")
    // Any offer type not named here maps to an empty label, and the check below uses that to leave
    // out the second button. Rating reuses the rating dialog's positive label.
    val secondText = when (secondBtnData.type) {
        OfferType.RemoveAds -> LocalizedStrings.getString("remove_ads")
        OfferType.Vip -> LocalizedStrings.getString("become_vip")
        OfferType.Rating -> LocalizedStrings.getString("rating_dialog_positive")
        else -> ""
    }
    val width = 120.sdp
    val height = 40.sdp
    val fontSize = 16.ssp

    Row(
        modifier = modifier.alpha(visible),
        horizontalArrangement = Arrangement.spacedBy(8.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DefaultButton(
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = width,
            height = height,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = nextText,
            descriptionTextSize = fontSize,
            clickable = visible,
            buttonClick = onNextClicked
        )
        if (secondText.isNotEmpty()) {
            // The offer's text follows the label, for example a label "Remove ads" and text "1.99"
            // give "Remove ads 1.99". trim drops the trailing space when the text is empty.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = width,
                height = height,
                buttonColor = ButtonStyle.Blue,
                descriptionTextResId = "$secondText ${secondBtnData.text}".trim(),
                descriptionTextSize = fontSize,
                clickable = visible,
                buttonClick = { onSecondBtnClicked(secondBtnData.type) }
            )
        }
    }
}
