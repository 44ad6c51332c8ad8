/*
 * Holds one composable lambda, handed out by getNavigationRouteLambda, that fills the available
 * space with an empty Box inside a dialog window.
 */
package com.zalbedex.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

object ComposableSingletonsNavigationRouteKt {

    /**
     * Must be composed inside a dialog, because the current view's parent is cast to
     * DialogWindowProvider.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
        // The hosting dialog window is shown without dimming what lies behind it
        (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0.0f)
        Box(modifier = Modifier.fillMaxSize()) {}
    }

    fun getNavigationRouteLambda(): @Composable () -> Unit {
        return lambda1
    }
}
