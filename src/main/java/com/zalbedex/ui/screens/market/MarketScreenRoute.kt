/*
 * Registers the market screen for navigation: the route key is the Market destination's name, the
 * view model comes from Hilt, and Content draws MarketScreen.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object MarketScreenRoute : NavigationRoute<MarketViewModel, MarketViewModel.UiState> {
    override val route: String = NavDestination.Market.name
    @Composable
    override fun viewModel() = hiltViewModel<MarketViewModel>()
    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        uiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // The casts assume the host passes this route's own view model and UiState; any other type
        // throws ClassCastException.
        val model = viewModel as MarketViewModel
        // Both callbacks are bound references to onUiEvent on the same model, each resolved
        // against the function type MarketScreen expects.
        MarketScreen(
            uiState = uiState as MarketViewModel.UiState,
            baseUiState = baseUiState,
            onEvent = model::onUiEvent,
            onBaseEvent = model::onUiEvent
        )
    }

}
