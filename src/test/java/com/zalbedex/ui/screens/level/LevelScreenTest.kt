/*
 * Renders LevelScreenRoute.Content for level "2" with a LevelViewModel built on the real services;
 * the level id reaches the view model through SavedStateHandle under "LEVEL_ID". The test seeds
 * coins and one solved question, resumes the view model, waits for the grid and checks its texts
 * and images. It then taps a question and the back button and reads the requests the navigator
 * receives. The @After step tears down the activity.
 */
package com.zalbedex.ui.screens.level

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.SavedStateHandle
import app.helpers.LocalizedStrings
import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.navigation.NavigationState
import com.zalbedex.ui.screens.main.Services
import com.zalbedex.ui.screens.main.composeNodes
import com.zalbedex.ui.screens.main.composeTexts
import com.zalbedex.ui.screens.main.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelScreenTest {
    private val s = Services()
    private val vm = LevelViewModel(s.databaseManager, s.soundManager, s.dataSync, s.navigator, SavedStateHandle(mapOf("LEVEL_ID" to "2")), s.adsManager)

    @After
    fun close() = s.close()

    @Test
    fun theGridShowsTheLevelsQuestionsMarksSolvedOnesAndOpensThem() {
        LocalizedStrings.ensureLoaded(s.app)
        // The second question of level "2" is marked solved on the object getLevelById returns,
        // before onResume reads the level.
        runBlocking {
            s.dataSync.addCoins(40)
            s.databaseManager.getLevelById("2").questions[1].status = QuestionStatus.Solved
        }
        vm.onResume(s.activity)
        // Loading runs in the background, so the test waits until the state holds level "2".
        s.waitUntil { vm.entityState.value.level.id == "2" }
        s.activity.setContent {
            LevelScreenRoute.Content(vm, vm.entityState.collectAsState().value, vm.baseState.collectAsState().value)
        }
        // Clickable: the top bar's button, the coins and their plus button, then the five questions.
        s.waitUntil { s.activity.composeNodes().count { SemanticsActions.OnClick in it.config && it.size.height > 0 } == 3 + 5 }

        // The top bar: stars, the level's name, coins and their plus button.
        assertEquals(listOf("0", "Level 2", "40", "+"), s.activity.composeTexts().distinct())
        // Images: three in the top bar, one per question, and the check on the solved one.
        assertEquals(3 + 5 + 1, s.activity.composeNodes().count { SemanticsProperties.ContentDescription in it.config })

        // Skipping the three top-bar clickables, index 4 is the second question.
        s.activity.tap(index = 3 + 1)
        s.waitUntil { s.route == "question/2/7/0" }
        // Clickable 0 is the top bar's button, and it asks the navigator to go back with default
        // data.
        s.activity.tap(index = 0)
        assertEquals(NavigationState.NavigateBack(NavigateBackData()), s.navigator.navigationState.value)
    }
}
