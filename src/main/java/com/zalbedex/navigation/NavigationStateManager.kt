/*
 * Holds one navigation state in a StateFlow. navigate and navigateBack publish a request, and
 * setNavigationListener resets it to Idle once the UI has carried it out.
 */
package com.zalbedex.navigation

import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.NavigateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class NavigationStateManager(private val applicationScope: CoroutineScope) : Navigator {
    private val stateFlow = MutableStateFlow<NavigationState>(NavigationState.Idle)

    override val navigationState = stateFlow

    override fun navigateBack(navigateBackData: NavigateBackData) {
        stateFlow.value = NavigationState.NavigateBack(navigateBackData)
    }

    override fun navigate(navigateData: NavigateData) {
        stateFlow.value = NavigationState.Navigate(navigateData)
    }

    /**
     * The argument is ignored and any call resets the state to Idle, so an identical request can
     * be emitted again afterwards.
     */
    override fun setNavigationListener(state: NavigationState) {
        stateFlow.value = NavigationState.Idle
    }

    fun setState(state: NavigationState) {
        stateFlow.value = state
    }
}
