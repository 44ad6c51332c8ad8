/*
 * Builds the app's navigation host. It is a NavHost that opens at the given start destination, and
 * its graph is filled by registering each screen route object in turn. Each route object's
 * addDeepLinks receives the graph builder and this same controller, so the navigation requests its
 * screen makes act on this graph.
 */
package com.zalbedex.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zalbedex.ui.screens.consent.ConsentScreenRoute
import com.zalbedex.ui.screens.level.LevelScreenRoute
import com.zalbedex.ui.screens.main.MainScreenRoute
import com.zalbedex.ui.screens.market.MarketScreenRoute
import com.zalbedex.ui.screens.offerWall.OfferWall2Route
import com.zalbedex.ui.screens.offerWall.OfferWallRoute
import com.zalbedex.ui.screens.question.QuestionScreenRoute
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateRoute
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalRoute
import com.zalbedex.ui.screens.splash.SplashScreenRoute
import com.zalbedex.ui.screens.vipLevels.VipLevelsScreenRoute
import com.zalbedex.ui.screens.wheel.WheelScreenRoute

@Composable
fun NavigationComponent(
    modifier: Modifier,
    navController: NavHostController,
    startDestination: String
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // this is the NavHost's graph builder, and routes must be added inside this lambda because
        // the start destination has to exist in the graph built here.
        addRoutes(navController, this)
    }
}

/**
 * The destinations are added to the graph in the order of these calls.
 */
private fun addRoutes(navController: NavHostController, builder: NavGraphBuilder) {
    SplashScreenRoute.addDeepLinks(builder, navController)
    ConsentScreenRoute.addDeepLinks(builder, navController)
    MainScreenRoute.addDeepLinks(builder, navController)
    VipLevelsScreenRoute.addDeepLinks(builder, navController)
    LevelScreenRoute.addDeepLinks(builder, navController)
    QuestionScreenRoute.addDeepLinks(builder, navController)
    MarketScreenRoute.addDeepLinks(builder, navController)
    WheelScreenRoute.addDeepLinks(builder, navController)
    QuizRoyalGateRoute.addDeepLinks(builder, navController)
    QuizRoyalRoute.addDeepLinks(builder, navController)

    OfferWallRoute.addDeepLinks(builder, navController)
    OfferWall2Route.addDeepLinks(builder, navController)

}
