/*
 * Holds the gate screen's state: on every resume it reads the question count from the database and
 * stores it as starsToUnlock, and the keep-playing event navigates back. Other state and
 * navigation come from the base screen view model.
 */
package com.zalbedex.ui.screens.quizRoyal

import ads.AdsManager
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuizRoyalGateViewModel(
    private val databaseManager: DatabaseManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
): BaseScreenViewModel<QuizRoyalGateViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager,
    savedStateHandle,
    adsManager,
    soundManager,
    navigator
) {
    // Stays 0 until the first load after a resume finishes.
    data class UiState(
        val starsToUnlock: Int = 0,
    )

    sealed class UiEvent {
        data object OnKeepPlayingClicked: UiEvent()
    }

    fun onEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnKeepPlayingClicked -> navigateBack()
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        // Runs after the base resume, so the count is fetched again every time the screen resumes.
        loadStars()
    }

    private fun loadStars() {
        viewModelScope.launch {
            val questionCount = databaseManager.getQuestionCount()
            withContext(Dispatchers.Main) {
                // copy keeps any other state fields; for example, a count of 12 gives
                // starsToUnlock 12.
                mutableEntityState.value = mutableEntityState.value.copy(
                    starsToUnlock = questionCount
                )
            }
        }
    }
}
