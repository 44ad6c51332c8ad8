/*
 * Draws the consent screen over the default background: a title, a message and an Accept button,
 * all centred in one column. All text comes from LocalizedStrings. Pressing Accept sends
 * OnAcceptClicked to the view model, which is the only event this screen can raise.
 */
package com.zalbedex.ui.screens.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.helpers.LocalizedStrings
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultBackground
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText

/**
 * The consent text and its Accept button.
 */
@Composable
fun ConsentScreen(onEvent: (ConsentViewModel.UiEvent) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // DefaultBackground comes first inside the Box, so the column paints over it.
        DefaultBackground()
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            DefaultText(text = LocalizedStrings.getString("consent_title"), fontSize = 30.sp)
            DefaultText(text = LocalizedStrings.getString("consent_message"), fontSize = 18.sp)
            // No descriptionTextSize is passed, so the button uses DefaultButton's default text
            // size.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 200.dp,
                height = 50.dp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = LocalizedStrings.getString("consent_accept"),
                buttonClick = { onEvent(ConsentViewModel.UiEvent.OnAcceptClicked) },
            )
        }
    }
}
