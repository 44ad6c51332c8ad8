/*
 * Lists the offers from uiState.offerList below a top bar that shows coins and stars and has a
 * back button. The bar sends its taps as base UI events to onUiEvent. Each row sends its tapped
 * offer to onEvent as OnOfferClicked.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel.BaseUiEvent
import com.zalbedex.ui.BaseScreenViewModel.BaseUiState
import com.zalbedex.ui.views.OfferRow
import com.zalbedex.ui.views.TopBar
import ir.kaaveh.sdpcompose.sdp

/**
 * The offers of the offers API, one OfferRow each; tapping a row hands its offer to the view model,
 * which opens the offer's URL.
 */
@Composable
fun OfferWall2Screen(
    uiState: OfferWall2ViewModel.UiState,
    baseState: BaseUiState,
    onEvent: (OfferWall2ViewModel.UiEvent) -> Unit,
    onUiEvent: (BaseUiEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The coins and stars strings come from the shared base state, not from this screen's own
        // state.
        TopBar(
            data = TopBarData(baseState.coinsString, baseState.starsString, TopBarButton.Back),
            onClick = { onUiEvent(BaseUiEvent.OnTopBarBackClicked) },
            onCoinsClick = { onUiEvent(BaseUiEvent.OnTopBarCoinsClicked) }
        )
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.sdp)) {
            // No key is given, so rows are tracked by position. An empty list leaves only the top
            // bar showing.
            items(uiState.offerList) { offer ->
                OfferRow(offer = offer, onOfferClicked = { onEvent(OfferWall2ViewModel.UiEvent.OnOfferClicked(it)) })
            }
        }
    }
}
