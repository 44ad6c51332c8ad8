/*
 * Shows the Quiz Royal gate: a top bar with a back button, then a vertically centred block with
 * the title, the star count with a star icon, and a Keep playing button. The screen keeps no state
 * of its own and reads everything from uiState and baseUiState. Taps go out as events: top bar
 * back and coins go to onBaseEvent as BaseUiEvent, and the button goes to onEvent as
 * OnKeepPlayingClicked.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.helpers.LocalizedStrings
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.TopBar
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import resources.AppDrawables

/**
 * Quiz Royal opens once the player holds as many stars as there are questions; until then this
 * screen shows that number, and Keep playing goes back.
 */
@Composable
fun QuizRoyalGateScreen(
    uiState: QuizRoyalGateViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (QuizRoyalGateViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit,
) {
    // The outer column fills the screen so that the inner column's weight(1f) can take all the
    // height left under the top bar.
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        TopBar(
            data = TopBarData(baseUiState.coinsString, baseUiState.starsString, TopBarButton.Back),
            onClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked) },
            onCoinsClick = { onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked) }
        )

        // weight(1f) together with spacedBy(16.sdp, CenterVertically) places the title, the star
        // row and the button 16.sdp apart, centred in the space below the bar.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.sdp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DefaultText(text = LocalizedStrings.getString("quiz_royal"), fontSize = 28.ssp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // starsToUnlock is shown as a plain number, so a value of 10 reads "10", then the
                // star icon, then the localized "to_unlock" text.
                DefaultText(text = uiState.starsToUnlock.toString(), fontSize = 22.ssp)
                Image(
                    painter = painterResource(id = AppDrawables.starFilled),
                    contentDescription = "",
                    modifier = Modifier.size(24.sdp)
                )
                DefaultText(text = LocalizedStrings.getString("to_unlock"), fontSize = 22.ssp)
            }
            // descriptionTextResId takes the already localized label here, not a resource id.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 160.sdp,
                height = 44.sdp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = LocalizedStrings.getString("keep_playing"),
                descriptionTextSize = 18.ssp,
                buttonClick = { onEvent(QuizRoyalGateViewModel.UiEvent.OnKeepPlayingClicked) }
            )
        }
    }
}
