/*
 * Loads a level by id from the database each time the screen resumes and publishes it as the UI
 * state, starting from a default level. The id comes from the navigation arguments in
 * SavedStateHandle and is kept in a field, so a question click can build the question route from
 * that id and the clicked question's id. Question clicks play a click sound before navigation
 * starts.
 */
package com.zalbedex.ui.screens.level

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import ads.AdsManager
import com.zalbedex.data.NavigateData
import com.zalbedex.data.model.file.Level
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.navigation.NavDestination
import com.zalbedex.ui.screens.question.QuestionScreenRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class LevelViewModel @Inject constructor(
    private val databaseManager: DatabaseManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<LevelViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {

    // loadLevel sets this field, and onEvent reads it when building the route to a question.
    private var levelId: String = ""

    private fun loadLevel() {
        // The work runs in viewModelScope, so a load still in progress is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            levelId = LevelScreenRoute.getLevelId(savedStateHandle)
            val level = databaseManager.getLevelById(levelId)
            // Crash reports from this point on carry the id of the level being shown.
            Firebase.crashlytics.setCustomKey("currentLevelId", levelId)

            // The state is replaced on the main dispatcher, and the cast relies on the base class
            // holding this screen's UiState.
            withContext(Dispatchers.Main) {
                mutableEntityState.value = (mutableEntityState.value as UiState)
                    .withLevel(level)
            }
        }
    }

    fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.OnQuestionClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                navigator.navigate(
                    NavigateData(QuestionScreenRoute.buildRoute(levelId, event.questionId))
                )
            }
        }
    }

    // Loading on every resume, not only once, means that returning to this screen fetches the
    // level again from the database.
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        loadLevel()
    }

    // The internal constructor keeps direct creation inside the module, so callers outside it
    // obtain new states through withLevel.
    data class UiState internal constructor(
        val level: Level = Level.createDefaultLevel()
    ){

        fun withLevel(level: Level) = copy(
            level = level
        )
    }

    sealed class UiEvent {
        /**
         * The click handler passes this id, together with the stored level id, to
         * QuestionScreenRoute.buildRoute.
         */
        data class OnQuestionClicked(val questionId: String) : UiEvent()
    }
}
