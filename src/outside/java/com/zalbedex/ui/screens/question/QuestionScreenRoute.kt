package com.zalbedex.ui.screens.question

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.NavigationRoute
import com.zalbedex.navigation.getRequiredArgument
import com.zalbedex.ui.BaseViewModel

object QuestionScreenRoute : NavigationRoute<QuestionViewModel, QuestionViewModel.UiState> {

    @Composable
    override fun <T> Content(viewModel: BaseViewModel, uiState: T, baseUiState: BaseViewModel.BaseUiState) {
        // The cast throws ClassCastException if this route is handed any other view model.
        val model = viewModel as QuestionViewModel
        QuestionScreen(
            uiState as QuestionViewModel.UiState,
            baseUiState,
            model::onEvent,
            model::onBaseEvent
        )
    }

    @Composable
    override fun viewModel(): QuestionViewModel = hiltViewModel()

    /**
     * Returns the flag as text, such as "0".
     */
    fun getIsTutorial(savedStateHandle: SavedStateHandle): String = getRequiredArgument(savedStateHandle, "IS_TUTORIAL")

    fun getLevelId(savedStateHandle: SavedStateHandle): String = getRequiredArgument(savedStateHandle, "LEVEL_ID")

    fun getQuestionId(savedStateHandle: SavedStateHandle): String = getRequiredArgument(savedStateHandle, "QUESTION_ID")

    /**
     * Values go into the path unescaped, so an id containing "/" would add a path segment. For
     * example, buildRoute("3", "12") gives "Question2/3/12/0", with isTutorial defaulting to "0".
     */
    fun buildRoute(levelId: String, questionId: String, isTutorial: String = "0"): String =
        routePattern
            .replace("{LEVEL_ID}", levelId)
            .replace("{QUESTION_ID}", questionId)
            .replace("{IS_TUTORIAL}", isTutorial)

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "QUESTION_ID",
                configureQuestionIdArgument()
            ),
            navArgument(
                "LEVEL_ID",
                configureLevelIdArgument()
            )
        )

    private fun configureQuestionIdArgument(): (NavArgumentBuilder) -> Unit = { navArgument ->
        navArgument.type = NavType.StringType
    }

    private fun configureLevelIdArgument(): (NavArgumentBuilder) -> Unit = { navArgument ->
        navArgument.type = NavType.StringType
    }

    /**
     * Every segment is a required path placeholder, so a route must supply all three, in this
     * order, to match.
     */
    override val routePattern: String =
        "${NavDestination.Question2.name}" +
        "/{LEVEL_ID}" +
        "/{QUESTION_ID}" +
        "/{IS_TUTORIAL}"
}
