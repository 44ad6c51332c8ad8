/*
 * Binds the VIP levels screen to its navigation route: Hilt supplies a VipLevelsViewModel, and
 * Content casts the generic arguments back and renders VipLevelsScreen with the shared base UI
 * state.
 */
package com.zalbedex.ui.screens.vipLevels

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object VipLevelsScreenRoute : NavigationRoute<VipLevelsViewModel, VipLevelsViewModel.UiState> {
    override val route: String = NavDestination.VipLevels.name

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        uiState: T,
        baseUiState: BaseScreenViewModel.BaseUiState,
    ) {
        val model = viewModel as VipLevelsViewModel
        // Both callback parameters receive a reference to onUiEvent, so events from either one
        // reach the view model's onUiEvent.
        VipLevelsScreen(
            uiState as VipLevelsViewModel.UiState,
            baseUiState,
            model::onUiEvent,
            model::onUiEvent,
        )
    }

    @Composable
    override fun viewModel(): VipLevelsViewModel = hiltViewModel()
}
