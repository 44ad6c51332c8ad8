/*
 * Registers the quiz royal screen for navigation: it names the route from
 * NavDestination.QuizRoyal, obtains a Hilt view model and passes the cast state and the view
 * model's onUiEvent handler to the screen.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object QuizRoyalRoute :
    NavigationRoute<QuizRoyalViewModel, QuizRoyalViewModel.UiState> {

    override val route: String = NavDestination.QuizRoyal.name

    @Composable
    override fun viewModel(): QuizRoyalViewModel = hiltViewModel()

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        entityUiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState
    ) {
        // These casts throw ClassCastException if another view model or state type is passed in.
        val quizViewModel = viewModel as QuizRoyalViewModel
        QuizRoyalScreen(
            entityUiState as QuizRoyalViewModel.UiState,
            baseUiState,
            quizViewModel::onUiEvent,
            quizViewModel::onUiEvent,
        )
    }
}
