/*
 * Binds the offer wall destination to a Hilt-provided OfferWallViewModel and renders
 * OfferWallScreen with its state, passing the view model's event handlers down as callbacks.
 */
package com.zalbedex.ui.screens.offerWall

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object OfferWallRoute : NavigationRoute<OfferWallViewModel, OfferWallViewModel.OfferWallUiState> {

    /**
     * The route string is taken from NavDestination.OfferWall.name, so renaming that member
     * changes the route.
     */
    override val route: String = NavDestination.OfferWall.name

    @Composable
    override fun viewModel(): OfferWallViewModel {
        // hiltViewModel reuses the instance held by the current ViewModelStoreOwner across
        // recompositions.
        return hiltViewModel<OfferWallViewModel>()
    }

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        uiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // Both casts throw ClassCastException unless the caller passes the instance returned by
        // viewModel() and an OfferWallViewModel.OfferWallUiState.
        val viewModelInstance = viewModel as OfferWallViewModel

        // Bound references keep both callbacks tied to this view model instance.
        OfferWallScreen(
            uiState as OfferWallViewModel.OfferWallUiState,
            baseUiState,
            viewModelInstance::onEvent,
            viewModelInstance::onUiEvent
        )
    }
}
