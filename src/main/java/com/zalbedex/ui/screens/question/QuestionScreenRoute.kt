/*
 * Describes the question screen as a navigation destination: a route pattern with level, question
 * and tutorial-flag placeholders, a builder that fills them in, and readers that pull the same
 * keys back out of a SavedStateHandle. At render time Content casts the generic view model and
 * state to the question types and hands them to QuestionScreen, with Hilt supplying the view
 * model.
 */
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
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.BaseViewModel

object QuestionScreenRoute : NavigationRoute<QuestionViewModel, QuestionViewModel.UiState> {

    @Composable
    override fun <T> Content(viewModel: BaseViewModel, uiState: T, baseUiState: BaseScreenViewModel.BaseUiState) {
        // Both casts throw ClassCastException if this route is paired with another screen's view
        // model or state; both callbacks are the same onUiEvent reference, resolved against each
        // parameter's function type.
        val model = viewModel as QuestionViewModel
        QuestionScreen(
            uiState as QuestionViewModel.UiState,
            baseUiState,
            model::onUiEvent,
            model::onUiEvent
        )
    }

    @Composable
    override fun viewModel(): QuestionViewModel = hiltViewModel()

    /**
     * These key strings must match the braced placeholder names in route exactly.
     */
    fun getIsTutorial(savedStateHandle: SavedStateHandle): String = savedStateHandle.getRequiredArgument("IS_TUTORIAL")

    fun getLevelId(savedStateHandle: SavedStateHandle): String = savedStateHandle.getRequiredArgument("LEVEL_ID")

    fun getQuestionId(savedStateHandle: SavedStateHandle): String = savedStateHandle.getRequiredArgument("QUESTION_ID")

    /**
     * Values go into the path unescaped, so an id containing "/" would add a path segment. For
     * example, buildRoute("3", "12") gives "question/3/12/0", with isTutorial defaulting to "0".
     */
    fun buildRoute(levelId: String, questionId: String, isTutorial: String = "0"): String =
        route
            .replace("{LEVEL_ID}", levelId)
            .replace("{QUESTION_ID}", questionId)
            .replace("{IS_TUTORIAL}", isTutorial)

    /**
     * A getter, so each read builds a new list; both ids are typed as plain strings.
     */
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
     * Computed once when the object initializes; buildRoute replaces the literal braced
     * placeholders in this string.
     */
    override val route: String =
        "${NavDestination.Question.name}" +
        "/{LEVEL_ID}" +
        "/{QUESTION_ID}" +
        "/{IS_TUTORIAL}"
}
