/*
 * Registers the offer wall screen with the navigation layer. It takes the route name from the
 * destination enum and gets its view model through Hilt. It then passes the view model's state and
 * base state to OfferWall2Screen, with the view model's handlers wired in as the callbacks.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object OfferWall2Route :
    NavigationRoute<OfferWall2ViewModel, OfferWall2ViewModel.UiState> {

    override val route: String = NavDestination.OfferWall2.name

    @Composable
    override fun viewModel(): OfferWall2ViewModel = hiltViewModel()

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        entityState: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // Content receives an untyped view model and state, so both casts assume the navigation
        // layer pairs this route with OfferWall2ViewModel and its UiState, and fail with
        // ClassCastException otherwise.
        val viewModel = viewModel as OfferWall2ViewModel
        @Suppress("UNCHECKED_CAST")
        OfferWall2Screen(
            uiState = entityState as OfferWall2ViewModel.UiState,
            baseState = baseUiState,
            onEvent = viewModel::onEvent,
            onUiEvent = viewModel::onUiEvent
        )
    }

    @Composable
    override fun BlockScreen(blocked: Boolean) {
        // Both overrides only forward to the interface defaults and add no behaviour.
        super.BlockScreen(blocked)
    }

    override val arguments: List<NamedNavArgument>
        get() = super.arguments
}
