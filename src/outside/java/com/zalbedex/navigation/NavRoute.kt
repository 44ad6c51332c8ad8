/*
 * Binds a Compose navigation destination to its view model: each route registers itself in a
 * NavGraphBuilder, gets its view model, and passes that model's navigation state to the
 * NavHostController. Navigation requests flow from the view model's navigationState into
 * updateNavigationState, which performs the move and then reports back through onNavigated.
 * Process lifecycle events reach the view model while the destination is composed. The view
 * model's content and UI state flows drive the blocking overlay and the route's own Content.
 */
package com.zalbedex.navigation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zalbedex.ui.BaseViewModel
import com.zalbedex.utils.Logger

interface NavRoute<T : BaseViewModel, U> {
    val route: String
    /**
     * Defaults to no arguments, so a route overrides this only when it declares navigation
     * arguments.
     */
    val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    fun viewModel(): T

    @Composable
    fun <T> Content(
        viewModel: BaseViewModel,
        contentState: T,
        uiState: BaseViewModel.UiState
    )

    /**
     * Returns without calling onNavigated when the controller has no current back stack entry, so
     * the view model's state is left unchanged.
     */
    private fun updateNavigationState(
        navController: NavHostController,
        navigationState: NavigationState,
        onNavigated: (NavigationState) -> Unit
    ) {
        val currentNavBackStackEntry = navController.currentBackStackEntry
        Logger.log("NavRoute-> updateNavigationState-> currentBackStackEntry: $currentNavBackStackEntry")
        if (currentNavBackStackEntry == null) {
            return
        }
        // Every branch except Idle hands the handled state back through onNavigated after acting
        // on it.
        when (navigationState) {
            is NavigationState.Navigate -> {
                val destination = navigationState.destination()
                navController.navigate(destination.route()) {
                    // An empty popUpToRoute pops nothing, so the destination is just pushed.
                    // Otherwise entries above popUpToRoute are removed, and inclusive also removes
                    // that route.
                    if (destination.popUpToRoute().isNotEmpty()) {
                        popUpTo(destination.popUpToRoute()) {
                            inclusive = destination.inclusive()
                        }
                    }
                    // Stops a second copy of the destination from being stacked when it is already
                    // on top.
                    launchSingleTop = true
                }
                onNavigated(navigationState)
            }

            is NavigationState.PopBack -> {
                val target = navigationState.target()
                // An empty target route pops only the top entry. A named route pops back to that
                // entry, and also removes it when inclusive is true.
                if (target.route().isNotEmpty()) {
                    navController.popBackStack(target.route(), target.inclusive())
                } else {
                    navController.popBackStack()
                }
                onNavigated(navigationState)
            }

            is NavigationState.NavigateUp -> {
                navController.navigateUp()
                onNavigated(navigationState)
            }

            is NavigationState.Idle -> {
                // nothing to navigate while idle
            }
        }
    }

    fun composable(
        builder: NavGraphBuilder,
        navHostController: NavHostController
    ) {
        builder.composable(
            route = route,
            arguments = arguments
        ) { backStackEntry: NavBackStackEntry ->
            val vm = viewModel()

            val navigationState by vm.navigationState.collectAsState()
            // Keyed on navigationState, so navigation runs once for each distinct state value, and
            // an equal repeated value does not restart it.
            LaunchedEffect(navigationState) {
                Logger.log("NavRoute-> composable-> navigationState: $navigationState")
                updateNavigationState(
                    navController = navHostController,
                    navigationState = navigationState,
                    onNavigated = vm::onNavigated
                )
            }


            // The cast throws ClassCastException if the composition's context is not an Activity.
            val context = LocalContext.current as Activity
            // Uses the whole process lifecycle, not this back stack entry's, so ON_PAUSE means the
            // app went to the background, not that the user navigated away.
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            DisposableEffect(lifecycle) {
                // Only create, resume and pause are forwarded. Because adding an observer replays
                // events up to the current state, ON_CREATE and ON_RESUME arrive right after
                // registration when the app is in the foreground.
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> vm.onCreate(context)
                        Lifecycle.Event.ON_RESUME -> vm.onResume(context)
                        Lifecycle.Event.ON_PAUSE -> vm.onPause(context)
                        else -> {}
                    }
                }
                lifecycle.addObserver(observer)
                // Unregisters when the destination leaves composition, so a view model that is no
                // longer shown gets no more events.
                onDispose {
                    lifecycle.removeObserver(observer)
                }
            }
            val contentState by vm.contentState.collectAsState()
            val uiState by vm.uiState.collectAsState()
            // Checked on every recomposition, so Dismiss is sent again each time while
            // shouldDismiss stays true.
            if (uiState.shouldDismiss()) {
                viewModel().onEvent(BaseViewModel.Event.Dismiss)
            }

            BlockOverlay(uiState.isBlockOverlayVisible())
            Content(vm, contentState, uiState)
        }
    }


    @Composable
    fun BlockOverlay(isVisible: Boolean) {
        if (isVisible) {
            // The empty onDismissRequest ignores back presses, and the click handler with no
            // indication swallows taps. The dimmed full-screen dialog therefore blocks the screen
            // until isVisible turns false.
            Dialog(
                onDismissRequest = {},
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.7f))
                            .clickable(
                                indication = null,
                                interactionSource = androidx.compose.foundation.interaction.MutableInteractionSource()
                            ) { }
                    )
                }
            )
        }
    }
}
