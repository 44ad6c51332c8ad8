/*
 * Composes the main screen inside a constraint layout scope: a top bar, an events section, a
 * divider, a VipLevelsSection and a levels section. After the top bar, each element's constraints
 * are built from the previous element's ref, and the last two also use topOffset. Constraint
 * objects and click wrappers are rebuilt and stored through composer.s only when their inputs
 * report a change or composer.C returns k_2.a.a(); otherwise the stored instance is reused. Screen
 * events go to onEvent, and the top bar's coins action goes to onBaseEvent. A SideEffect then
 * passes the measurer and the shared states to LayoutStateSender.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.views.DefaultDivider
import com.zalbedex.ui.views.TopBar
import i1.s1_2
import kotlinx.coroutines.channels.Channel

class MainScreenConstraintContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val constraintLayoutState: s1_2,
    private val constraintMeasurer: r_2,
    private val layoutState: MutableState<e1_2?>,
    private val previewState: MutableState<e1_2?>,
    private val channel: Channel<e1_2>,
    private val state: BaseScreenViewModel.BaseUiState,
    private val changed: Int,
    private val topOffset: Float,
    private val uiState: MainViewModel.UiState,
    private val onEvent: (MainViewModel.UiEvent) -> Unit,
    private val onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit
) : (k_2, Int) -> Unit {

    override fun invoke(composer: k_2, changedFlags: Int) {
        // The body runs unless the flags masked with 0xb equal 2 and composer.j() is also true.
        // Values such as 3 or 10 mask to 3 and 10, so they always run it.
        if ((changedFlags and 0xb) == 2 && composer.j()) {
            composer.M()
        } else {
            if (m_2.G()) {
                m_2.S(
                    -638189833,
                    changedFlags,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }

            recomposeTrigger.value = Unit
            // Only Unknown is replaced with Content; other values are left unchanged.
            if (constraintLayoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                constraintLayoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }

            constraintMeasurer.m()
            composer.B(628435553)

            // All five refs come from one ids object and serve both as layout targets and as
            // inputs to the constraints of later sections.
            val ids = constraintMeasurer.s()
            val topBarRef = ids.a()
            val eventsSectionRef = ids.b()
            val topDividerRef = ids.c()
            val vipLevelsSectionRef = ids.d()
            val levelsSectionRef = ids.e()

            // The top bar receives state.currentLevel unchanged, while the levels section below
            // parses it to an Int.
            val topBarData = TopBarData(state.title, state.currentLevel, TopBarButton.Settings)
            val modifier = e_2.S7

            // Top Bar
            val topBarModifier = constraintMeasurer.q(modifier, topBarRef, TopBarConstraints)
            composer.B(-533897397)
            // Mask 0x380 covers bits 7 to 9, and only 256 (0x100) passes: changed 0x100 rebuilds
            // the handler, while 0x300 does not. The same test guards every wrapper around onEvent
            // below.
            val settingsEventChanged = (changed and 0x380) == 256
            var settingsClick = composer.C()
            if (settingsEventChanged || settingsClick === k_2.a.a()) {
                settingsClick = SettingsClickHandler(onEvent)
                composer.s(settingsClick)
            }
            composer.T()
            composer.B(-533893648)
            // onBaseEvent is checked on its own bits. Mask 0x1c00 covers bits 10 to 12 and must
            // equal 2048 (0x800): changed 0x800 passes, and 0xC00 fails.
            val baseEventChanged = (changed and 0x1c00) == 2048
            var coinsClick = composer.C()
            if (baseEventChanged || coinsClick === k_2.a.a()) {
                coinsClick = BackClickHandler(onBaseEvent)
                composer.s(coinsClick)
            }
            composer.T()
            TopBar(
                topBarModifier,
                topBarData,
                settingsClick as SettingsClickHandler,
                coinsClick as BackClickHandler,
                composer,
                TopBarData.`$stable` shl 3,
                0
            )

            // Event Section
            composer.B(-533886372)
            // The events constraints are rebuilt when topBarRef reports a change, which ties the
            // events section's placement to the top bar's ref.
            val topBarRefChanged = composer.U(topBarRef)
            var eventsConstraints = composer.C()
            if (topBarRefChanged || eventsConstraints === k_2.a.a()) {
                eventsConstraints = EventSectionConstraints(topBarRef)
                composer.s(eventsConstraints)
            }
            composer.T()
            val eventsModifier = constraintMeasurer.q(modifier, eventsSectionRef, eventsConstraints as EventSectionConstraints)
            composer.B(-533877134)
            val eventTypeChanged = (changed and 0x380) == 256
            var eventTypeSelected = composer.C()
            if (eventTypeChanged || eventTypeSelected === k_2.a.a()) {
                eventTypeSelected = EventTypeLambda(onEvent)
                composer.s(eventTypeSelected)
            }
            composer.T()
            EventsSection(eventsModifier, eventTypeSelected as EventTypeLambda, composer, 0, 0)

            // Divider
            composer.B(-533868581)
            // The divider's constraints depend only on eventsSectionRef.
            val eventsRefChanged = composer.U(eventsSectionRef)
            var dividerConstraints = composer.C()
            if (eventsRefChanged || dividerConstraints === k_2.a.a()) {
                dividerConstraints = TopDividerConstraints(eventsSectionRef)
                composer.s(dividerConstraints)
            }
            composer.T()
            DefaultDivider(
                constraintMeasurer.q(modifier, topDividerRef, dividerConstraints as TopDividerConstraints),
                0L,
                composer,
                0,
                2
            )

            // Vip Levels Section
            composer.B(-533855542)
            // Because or evaluates both sides, composer.U(topDividerRef) and composer.b(topOffset)
            // both run on every pass, and a change in either rebuilds the constraints.
            val vipConstraintsChanged = composer.U(topDividerRef) or composer.b(topOffset)
            var vipConstraints = composer.C()
            if (vipConstraintsChanged || vipConstraints === k_2.a.a()) {
                vipConstraints = VipLevelsSectionConstraints(topDividerRef, topOffset)
                composer.s(vipConstraints)
            }
            composer.T()
            val vipModifier = constraintMeasurer.q(modifier, vipLevelsSectionRef, vipConstraints as VipLevelsSectionConstraints)
            composer.B(-533844442)
            val vipClickChanged = (changed and 0x380) == 256
            var vipClick = composer.C()
            if (vipClickChanged || vipClick === k_2.a.a()) {
                vipClick = OnClickLambda(onEvent)
                composer.s(vipClick)
            }
            composer.T()
            VipLevelsSection(vipModifier, topOffset, vipClick as OnClickLambda, composer, 0)

            // Levels Section
            composer.B(-533836861)
            // Keyed on vipLevelsSectionRef and topOffset, so the levels section is placed relative
            // to the VipLevelsSection ref.
            val levelsConstraintsChanged = composer.U(vipLevelsSectionRef) or composer.b(topOffset)
            var levelsConstraints = composer.C()
            if (levelsConstraintsChanged || levelsConstraints === k_2.a.a()) {
                levelsConstraints = LevelsSectionConstraints(vipLevelsSectionRef, topOffset)
                composer.s(levelsConstraints)
            }
            composer.T()
            val levelsModifier = constraintMeasurer.q(modifier, levelsSectionRef, levelsConstraints as LevelsSectionConstraints)
            val levels = uiState.levels
            // Falls back to 0 when currentLevel is not a valid Int: "12" gives 12, while "abc"
            // gives 0, and so does "99999999999", which overflows Int.
            val selectedLevel = state.currentLevel.toIntOrNull() ?: 0
            composer.B(-533820690)
            val levelSelectChanged = (changed and 0x380) == 256
            var levelSelected = composer.C()
            if (levelSelectChanged || levelSelected === k_2.a.a()) {
                levelSelected = LevelSelectHandler(onEvent)
                composer.s(levelSelected)
            }
            composer.T()
            LevelsSection(
                levelsModifier,
                levels,
                selectedLevel,
                topOffset,
                levelSelected as LevelSelectHandler,
                composer,
                0,
                0
            )

            // Pairs with composer.B(628435553); every section group opened above has already been
            // paired with its own T.
            composer.T()
            // Runs after each successful composition, once all five elements have received their
            // constraints from constraintMeasurer.
            SideEffect(LayoutStateSender(constraintMeasurer, layoutState, previewState, channel), composer, 0)

            if (m_2.G()) {
                m_2.R()
            }
        }
    }
}
