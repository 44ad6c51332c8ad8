/*
 * Contract for moving between screens: navigationState publishes the current state, while navigate
 * and navigateBack take request data.
 */
package com.zalbedex.navigation

import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.NavigateData

import kotlinx.coroutines.flow.StateFlow

interface Navigator {

    val navigationState: StateFlow<NavigationState>

    fun navigateBack(navigateBackData: NavigateBackData = NavigateBackData())

    fun navigate(navigateData: NavigateData)

    fun setNavigationListener(navigationState: NavigationState)
}
