/*
 * Registers the wheel screen with navigation under the Wheel destination's name. It gets a
 * WheelViewModel from Hilt and renders WheelScreen from the generic Content call.
 */
package com.zalbedex.ui.screens.wheel

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object WheelScreenRoute : NavigationRoute<WheelViewModel, WheelViewModel.UiState> {

    override val route: String =
        NavDestination.Wheel.name

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        state: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // These casts assume the host passes this route's own view model and state; any other type
        // throws ClassCastException.
        val model = viewModel as WheelViewModel
        WheelScreen(
            state as WheelViewModel.UiState,
            baseUiState,
            model::onUiEvent,
            model::onUiEvent
        )
    }

    @Composable
    override fun viewModel(): WheelViewModel = hiltViewModel()
}
