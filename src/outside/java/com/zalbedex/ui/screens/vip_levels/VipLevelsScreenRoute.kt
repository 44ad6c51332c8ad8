/*
 * Binds the VIP levels route key to its screen. viewModel() obtains a Hilt-provided
 * VipLevelsViewModel, and Content casts the generic view model and state back to their concrete
 * types before handing the state and both event handlers to VipLevelsScreen.
 */
package com.zalbedex.ui.screens.vip_levels

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.navigation.RouteKeys
import com.zalbedex.ui.BaseViewModel

object VipLevelsScreenRoute : NavigationRoute<VipLevelsViewModel, VipLevelsViewModel.UiState> {
    override val route: String = RouteKeys.VipLevels.VIP_LEVELS.route

    @Composable
    override fun viewModel(): VipLevelsViewModel =
        hiltViewModel<VipLevelsViewModel>()

    @Composable
    override fun <T> Content(
        viewModel: BaseViewModel,
        uiState: T,
        baseUiState: BaseViewModel.BaseUiState
    ) {
        // The caller must pass the instance from viewModel() and its UiState, or these casts throw
        // ClassCastException.
        val vipLevelsViewModel = viewModel as VipLevelsViewModel

        VipLevelsScreen(
            uiState = uiState as VipLevelsViewModel.UiState,
            baseUiState = baseUiState,
            onEvent = vipLevelsViewModel::onUiEvent,
            onBaseEvent = vipLevelsViewModel::onBaseEvent
        )
    }
}
