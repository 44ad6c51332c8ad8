/*
 * Lists every screen the app can navigate to as a sealed set of singleton objects, each holding
 * the string name that identifies its route.
 */
package com.zalbedex.navigation

/**
 * Sealing lets a when over destinations be exhaustive without an else branch.
 */
sealed class NavDestination(val name: String) {
    data object Consent : NavDestination("consent")

    data object Main : NavDestination("main")

    data object Splash : NavDestination("splash")

    data object Question : NavDestination("question")

    data object Wheel : NavDestination("wheel")

    data object Level : NavDestination("level")

    data object VipLevels : NavDestination("vipLevels")

    data object Market : NavDestination("market")

    data object OfferWall2 : NavDestination("offerWall2")

    data object OfferWall : NavDestination("offerWall")

    data object QuizRoyal : NavDestination("quizRoyal")

    data object QuizRoyalGate : NavDestination("quizRoyalGate")
}
