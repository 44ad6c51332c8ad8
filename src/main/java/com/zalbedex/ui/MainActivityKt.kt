/*
 * Lays out the main activity's screen as a full-width constraint layout: a default background,
 * then a navigation host that appears only once the state names a start destination, and a banner
 * pinned to the right edge. Route changes from the nav controller flow back to the view model
 * through onEvent, while the banner's size and visibility come from the state it receives.
 */
@file:JvmName("MainActivityKt")

package com.zalbedex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.navigation.compose.rememberNavController
import com.zalbedex.navigation.NavigationComponent
import com.zalbedex.ui.animation.CoinAnimation
import com.zalbedex.ui.views.Banner
import com.zalbedex.ui.views.DefaultBackground
import com.zalbedex.utils.ForceLayoutDirection
import com.zalbedex.utils.Logger

@Composable
fun ActivityContent(
    uiState: MainActivityViewModel.UiState,
    onEvent: (MainActivityViewModel.UiEvent) -> Unit
) {

    // Forcing left-to-right makes "end" always mean the right edge, so the banner stays on the
    // right whatever the device locale.
    ForceLayoutDirection(LayoutDirection.Ltr) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // 1. Create references for each constrained composable.
            val (screenContainer, bannerContainer) = createRefs()

            // 2. Define the defaultBackground view.
            DefaultBackground()

            // Navigation is only shown once a start destination is known
            if (uiState.startDestination.isNotEmpty()) {
                val navController = rememberNavController()
                // A destination without a route is reported as an empty string, so the listener
                // never passes null.
                navController.addOnDestinationChangedListener { controller, destination, bundle ->
                    onEvent(MainActivityViewModel.UiEvent.OnDestinationChanged(destination.route ?: ""))
                }

                // 2. Define the mainContent view.
                NavigationComponent(
                    modifier = Modifier.constrainAs(screenContainer) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // The screen stops at the banner's start edge. When the banner is Gone,
                        // ConstraintLayout collapses it to zero size at the parent's end, so the
                        // screen takes the full width.
                        end.linkTo(bannerContainer.start)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                    navController = navController,
                    startDestination = uiState.startDestination
                )
                // Rewards fly their coins over whichever screen is shown.
                CoinAnimation()
            }

            // 3. Define the bannerView view.
            Logger.log(
                message = "MainActivity-> ActivityContent-> bannerHeight: ${uiState.bannerHeight}",
            )
            Banner(
                modifier = Modifier
                    .background(Color.Black)
                    .constrainAs(bannerContainer) {
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)

                        // The banner's width takes the state's bannerHeight value, and its height
                        // stretches between the parent's top and bottom.
                        width = Dimension.value(uiState.bannerHeight)
                        height = Dimension.fillToConstraints

                        // Both flags must be true to show the banner. For example, a loaded banner
                        // on a destination that disables it is Gone, and the screen widens to fill
                        // its space.
                        visibility = if (uiState.isBannerVisible && uiState.isBannerVisibleForDestination) {
                            Visibility.Visible
                        } else {
                            Visibility.Gone
                        }
                    },
                view = uiState.bannerAdView
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // Renders with a default-constructed state and an onEvent handler that ignores every event.
    ActivityContent(
        uiState = MainActivityViewModel.UiState(),
        onEvent = {}
    )
}
