package com.zalbedex.ui.screens.wheel

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseViewModel

/**
 * The route's view model and state types must match what the screen's cast lines expect.
 */
object WheelScreenRoute : NavigationRoute<WheelViewModel, WheelViewModel.UiState> {

    override val routeName: String =
        NavDestination.Wheel.instance.name

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        state: T,
        baseUiState: BaseViewModel.BaseUiState
    ) {
        // This cast throws ClassCastException if the navigation host passes any other view model.
        val model = viewModel as WheelViewModel
        WheelScreen(
            state as WheelViewModel.UiState,
            baseUiState,
            model::onEvent,
            model::onBaseEvent
        )
    }

    @Composable
    override fun viewModel(): WheelViewModel = hiltViewModel()
}
