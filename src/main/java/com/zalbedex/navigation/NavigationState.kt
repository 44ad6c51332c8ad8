/*
 * Navigation request held for screens, which is none, forward with NavigateData, or back with
 * NavigateBackData.
 */
package com.zalbedex.navigation

import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.NavigateData

sealed class NavigationState {
    data object Idle : NavigationState()
    data class Navigate(val navigateData: NavigateData) : NavigationState()
    data class NavigateBack(val navigateBackData: NavigateBackData) : NavigationState()
}
