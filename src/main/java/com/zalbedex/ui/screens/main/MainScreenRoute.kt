/*
 * Registers the main screen as a navigation route: the route name comes from NavDestination.Main,
 * Hilt supplies the view model, and Content renders MainScreen with the view model's handlers.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object MainScreenRoute : NavigationRoute<MainViewModel, MainViewModel.UiState> {
    override val route: String = NavDestination.Main.name

    @Composable
    override fun viewModel(): MainViewModel {
        return hiltViewModel()
    }

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        state: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // These casts expect the view model and state that this route produced; any other type
        // throws ClassCastException.
        val model = viewModel as MainViewModel
        MainScreen(
            state as MainViewModel.UiState,
            baseUiState,
            model::onUiEvent,
            model::onUiEvent,
        )
    }
}
