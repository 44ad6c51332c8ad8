/*
 * Defines how the level screen is reached and rendered: a route pattern with one string
 * placeholder for the level id, a builder that fills that placeholder, and a reader that takes the
 * id back out of a SavedStateHandle. Content casts the generic view model and state to the level
 * types and passes them to LevelScreen, with both callbacks bound to the view model's event
 * handlers.
 */
package com.zalbedex.ui.screens.level

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.navigation.getRequiredArgument
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object LevelScreenRoute : NavigationRoute<LevelViewModel, LevelViewModel.UiState> {

    private const val LEVEL_ID = "LEVEL_ID"

    /**
     * The braces mark the placeholder that createRoute replaces and that the navigation library
     * matches to the argument declared under the same key.
     */
    override val route = "${NavDestination.Level.name}/{$LEVEL_ID}"

    /**
     * The id is inserted as given: createRoute("7") swaps "{LEVEL_ID}" for "7", leaving the
     * destination name, a slash and "7".
     */
    fun createRoute(levelId: String): String = route.replace("{$LEVEL_ID}", levelId)

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(LEVEL_ID) { configureLevelIdArgument() },
        )

    private fun NavArgumentBuilder.configureLevelIdArgument() {
        type = NavType.StringType
    }

    /**
     * This reads the same key the route declares, so the pattern, the argument list and this
     * reader must keep one name.
     */
    fun getLevelId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.getRequiredArgument<String>(LEVEL_ID)

    @Composable
    override fun viewModel(): LevelViewModel = hiltViewModel()

    @Composable
    override fun <T> Content(viewModel: BaseViewModel, uiState: T, baseUiState: BaseScreenViewModel.BaseUiState) {
        // Both casts fail with ClassCastException if this route is ever given another screen's
        // view model or state.
        val levelViewModel = viewModel as LevelViewModel
        LevelScreen(
            uiState = uiState as LevelViewModel.UiState,
            baseUiState = baseUiState,
            onEvent = levelViewModel::onEvent,
            onBaseEvent = levelViewModel::onUiEvent
        )
    }
}
