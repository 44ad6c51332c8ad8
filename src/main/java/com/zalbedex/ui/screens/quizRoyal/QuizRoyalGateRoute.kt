/*
 * Registers the gate screen for navigation: it names the route, obtains a Hilt view model and
 * passes the typed state and the view model's two event handlers to the screen.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object QuizRoyalGateRoute :
    NavigationRoute<QuizRoyalGateViewModel, QuizRoyalGateViewModel.UiState> {

    override val route: String = NavDestination.QuizRoyalGate.name

    @Composable
    override fun viewModel(): QuizRoyalGateViewModel = hiltViewModel()

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        entityUiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // A view model or state of any other type makes these casts throw ClassCastException.
        val gateViewModel = viewModel as QuizRoyalGateViewModel
        QuizRoyalGateScreen(
            entityUiState as QuizRoyalGateViewModel.UiState,
            baseUiState,
            gateViewModel::onEvent,
            gateViewModel::onUiEvent,
        )
    }
}
