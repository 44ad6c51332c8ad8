/*
 * Connects the consent destination to navigation. Its route is the Consent destination name, Hilt
 * supplies the view model, and Content renders ConsentScreen with that view model's click handler.
 */
package com.zalbedex.ui.screens.consent

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object ConsentScreenRoute : NavigationRoute<ConsentViewModel, ConsentViewModel.UiState> {
    override val route: String = NavDestination.Consent.name

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        extra: T,
        baseUiState: BaseScreenViewModel.BaseUiState,
    ) {
        // The caller must pass the ConsentViewModel produced by viewModel(), or the cast fails;
        // extra and baseUiState are not used.
        val consentViewModel = viewModel as ConsentViewModel

        ConsentScreen(consentViewModel::onEventClicked)
    }

    @Composable
    override fun viewModel(): ConsentViewModel = hiltViewModel()
}
