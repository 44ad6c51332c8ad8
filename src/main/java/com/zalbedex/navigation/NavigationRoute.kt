/*
 * Gives every screen route a shared way to register itself as an animated composable destination
 * and to connect its view model to navigation, the process lifecycle, back presses and screen
 * blocking. Inside the destination, the view model's navigationState flow is collected and carried
 * out on the NavHostController. After a Navigate or NavigateBack is carried out, it is passed back
 * to the view model's setNavigationListener. Implementers supply route, optionally arguments, the
 * view model and the Content composable.
 */
package com.zalbedex.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel
import com.zalbedex.ui.dialogs.BlockDialog

/**
 * T is the screen's view model type, and U is the type its entityState value is cast to before it
 * reaches Content.
 */
interface NavigationRoute<T : BaseScreenViewModel<*>, U> {

    val route: String
    val arguments: List<NamedNavArgument>
        get() = emptyList()

    /**
     * Forward navigation slides screens left and popping slides them right, each over 300 ms, for
     * both the entering and the leaving screen.
     */
    fun addDeepLinks(builder: NavGraphBuilder, navController: NavHostController) {
        builder.composable(
            route = route,
            arguments = arguments,
            //Default enter animation
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(300)
                )
            },
            //Default exit animation
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(300)
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(300)
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(300)
                )
            },
        ) { _ ->
            val viewModel: T = viewModel()
            // The composition's context must be an Activity, or this cast throws.
            val context = LocalContext.current as Activity
            // This is the whole app process's lifecycle, not this back stack entry's, so the
            // callbacks follow the app moving between foreground and background.
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            val navigationState = viewModel.navigationState.collectAsState()

            // Re-runs only when a different navigation state value is collected.
            LaunchedEffect(navigationState.value) {
                // Passing setNavigationListener lets the view model learn which state was just
                // carried out.
                navController.handleNavigationState(navigationState.value, viewModel::setNavigationListener)
            }

            // The observer lives as long as this destination stays in composition and is removed
            // on dispose, so a screen that has left stops getting lifecycle events.
            DisposableEffect(lifecycle) {
                val lifecycleObserver = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> viewModel.onCreate(context)
                        Lifecycle.Event.ON_PAUSE -> viewModel.onPause(context)
                        Lifecycle.Event.ON_RESUME -> viewModel.onResume(context)
                        else -> {}
                    }
                }
                // Adding an observer replays events up to the current state, so with the app in
                // the foreground the view model gets onCreate and then onResume right away.
                lifecycle.addObserver(lifecycleObserver)
                onDispose {
                    lifecycle.removeObserver(lifecycleObserver)
                }
            }

            val entityState = viewModel.entityState.collectAsState()
            val baseState = viewModel.baseState.collectAsState()

            // This is checked on each recomposition, so OnRefresh is sent again on every
            // recomposition while refresh stays true.
            if (baseState.value.refresh) {
                viewModel.onUiEvent(BaseScreenViewModel.BaseUiEvent.OnRefresh)
            }

            // Replaces the system back behaviour for this screen, and any back navigation is left
            // to the view model's OnBackClicked handling.
            BackHandler {
                viewModel.onUiEvent(BaseScreenViewModel.BaseUiEvent.OnBackClicked)
            }

            // The block dialog is shown on top of Content, not instead of it, and showLoader is
            // what it receives.
            if (baseState.value.isScreenBlocked) {
                BlockScreen(baseState.value.showLoader)
            }

            // The entityState value is cast to U without a check before Content gets it.
            Content(viewModel, entityState.value as U, baseState.value)
        }
    }

    /**
     * Carries out one navigation state on this controller and reports it through
     * navigatedReference, while Idle and the early returns report nothing.
     */
    private fun NavHostController.handleNavigationState(
        navigationState: NavigationState,
        navigatedReference: (NavigationState) -> Unit
    ) {
        //Nothing can be handled before the graph has a current entry
        if (currentBackStackEntry == null) {
            return
        }
        when (navigationState) {
            NavigationState.Idle -> {
                //nothing to do
            }

            is NavigationState.Navigate -> {
                //executing Navigate
                val navData = navigationState.navigateData
                // Example: for route "b" with popUpTo "a" and inclusive false, entries above "a"
                // are popped and then "b" is pushed, while an empty popUpTo pops nothing.
                navigate(navData.route) {
                    //Making new navigation options
                    if (navData.popUpTo.isNotEmpty()) {
                        //Pops the backstack up to popUpTo before navigating
                        popUpTo(navData.popUpTo) {
                            //When inclusive, popUpTo itself is popped too
                            inclusive = navData.inclusive
                        }
                    }
                    // Keeps a second copy of the target off the stack when it is already on top.
                    this.launchSingleTop = true
                }
                navigatedReference(navigationState)
            }

            is NavigationState.NavigateBack -> {
                //executing NavigateBack
                val navData = navigationState.navigateBackData
                //No back navigation from the main destination
                if (currentBackStackEntry?.destination?.route == NavDestination.Main.name) {
                    // Returning here skips navigatedReference, so this NavigateBack is not
                    // reported back.
                    return
                }
                // Example: with stack a, b, c and backTo "a", inclusive false leaves a on top,
                // while inclusive true pops a too.
                if (navData.backTo.isNotEmpty()) {
                    //Pops us back to backTo
                    //If inclusive is true then backTo is popped as well
                    popBackStack(navData.backTo, navData.inclusive)
                } else {
                    //Popping us back one
                    popBackStack()
                }
                navigatedReference(navigationState)
            }
        }
    }

    /**
     * Implementers may override this to show other blocking UI.
     */
    @Composable fun BlockScreen(blocked: Boolean){ BlockDialog(blocked) }

    /**
     * Must return the screen's view model, and it is called inside the destination's composition.
     */
    @Composable
    fun viewModel(): T

    /**
     * Draws the screen from the cast entity data and the shared base UI state.
     */
    @Composable
    fun <V> Content(viewModel: BaseViewModel, entityData: V, baseUiState: BaseScreenViewModel.BaseUiState)
}
