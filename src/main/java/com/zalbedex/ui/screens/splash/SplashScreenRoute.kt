/*
 * Binds the splash screen to its navigation route: Hilt supplies a SplashViewModel, and Content
 * casts the generic arguments back to splash types and renders SplashScreen.
 */
package com.zalbedex.ui.screens.splash

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object SplashScreenRoute : NavigationRoute<SplashViewModel, SplashViewModel.UiState> {
    override val route: String = NavDestination.Splash.name

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        uiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState,
    ) {
        // These casts throw ClassCastException if the caller passes another view model or state
        // type.
        val model = viewModel as SplashViewModel
        SplashScreen(
            uiState as SplashViewModel.UiState,
            model::onEvent,
        )
    }

    @Composable
    override fun viewModel(): SplashViewModel = hiltViewModel()
}
