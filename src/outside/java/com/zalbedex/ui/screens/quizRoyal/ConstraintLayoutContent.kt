/*
 * Composes one pass of a constraint-layout body: it sets layoutReady, places a TopBar built from
 * baseState's coin and star strings, then chooses a portrait or landscape body from the device
 * Configuration. Handlers and constraint lambdas are read back with composer.C() and rebuilt, then
 * stored with composer.s(), only when their inputs are flagged or the read returns k_2.a.a(). A
 * final SideEffect turns scope.k() into an e1_2 that either seeds the two constraint-set states or
 * goes to channel.
 */
package com.zalbedex.ui.screens.quizRoyal

import android.content.res.Configuration

import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.r_2

import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.views.TopBarKt

import i1.s1_2

import kotlinx.coroutines.channels.Channel

/**
 * changedFlags decides whether the onAction handlers are rebuilt; outerChanged is only masked and
 * handed to showPortrait or showLandscape.
 */
class ConstraintLayoutContent(
    private val layoutReady: k1_2<Unit>,
    private val layoutState: s1_2<androidx.constraintlayout.compose.k_2>,
    private val scope: r_2,
    private val constraintSetState: k1_2<e1_2?>,
    private val lastConstraintSetState: k1_2<e1_2?>,
    private val channel: Channel<e1_2>,
    private val baseState: BaseScreenViewModel.BaseUiState,
    private val changedFlags: Int,
    private val parentComposer: k_2,
    private val onAction: (QuizRoyalViewModel.UiEvent) -> Unit,
    private val viewState: QuizRoyalViewModel.UiState,
    private val onUiEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
    private val outerChanged: Int,
) : (k_2, Int) -> Unit {
        override fun invoke(
            composer: k_2,
            changed: Int,
        ) {
            // The mask keeps bits 0, 1 and 3, and the branch returns early only when they equal
            // 0b0010: changed = 2 or 6 returns if composer.j() holds, while changed = 3 gives 3
            // xor 2 = 1 and composes.
            if ((changed and 0b1011 xor 0b0010) == 0 && composer.j()) {
                composer.M()
                return
            }
            if (m_2.G()) {
                m_2.S(
                    -638189833,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)",
                )
            }
            // Every pass past the early return sets layoutReady; layoutState moves to Content only
            // from Unknown, and any other state is kept.
            layoutReady.setValue(Unit)
            if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
                layoutState.b(androidx.constraintlayout.compose.k_2.Content)
            }
            scope.m()
            composer.B(26626462)
            val refs = scope.s()
            val startContainerRef = refs.a()
            val endContainerRef = refs.b()
            val topBarData =
                TopBarData(
                    baseState.coinsString,
                    baseState.starsString,
                    TopBarButton.Back,
                )
            val topBarModifier =
                scope.q(
                    e_2.S7,
                    startContainerRef,
                    CenterConstraints.Instance,
                )
            composer.B(-1107499913)
            // Bits 0x1c00 are masked and xor'd with 0xc00. changedFlags = 0x800 passes through the
            // second test (0x800 and 0xc00 = 2048); 0x1000 gives 0x1c00 = 7168 > 2048 and then
            // depends on parentComposer.U(onAction); 0xc00 and 0x400 pass neither test.
            val firstInvalid =
                (changedFlags and 0x1c00 xor 0xc00) > 2048 && parentComposer.U(onAction) ||
                    (changedFlags and 0xc00) == 2048
            var firstValue = composer.C()
            if (firstInvalid || firstValue == k_2.a.a()) {
                firstValue = FirstButtonClickHandler(onAction)
                composer.s(firstValue)
            }
            val onFirstButtonClick = firstValue as () -> Unit
            composer.T()
            composer.B(-1107496040)
            val secondInvalid =
                (changedFlags and 0x1c00 xor 0xc00) > 2048 && parentComposer.U(onAction) ||
                    (changedFlags and 0xc00) == 2048
            var secondValue = composer.C()
            if (secondInvalid || secondValue == k_2.a.a()) {
                secondValue = SecondButtonClickHandler(onAction)
                composer.s(secondValue)
            }
            val onSecondButtonClick = secondValue as () -> Unit
            composer.T()
            TopBarKt.TopBar(
                topBarModifier,
                topBarData,
                onFirstButtonClick,
                onSecondButtonClick,
                composer,
                64,
                0,
            )
            val configuration =
                composer.o(AndroidCompositionLocals_androidKt.e()) as Configuration
            // Any orientation other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED,
            // takes the landscape branch.
            val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            if (isPortrait) {
                val startRef = startContainerRef
                val endRef = endContainerRef
                composer.B(27600264)
                composer.B(-1107485258)
                // The portrait constraints depend only on startRef, so they are rebuilt only when
                // composer.U(startRef) is true or the read returns k_2.a.a().
                val invalid = composer.U(startRef)
                var value =
                    composer.C()
                if (invalid || value == k_2.a.a()) {
                    val newValue =
                        StartEndConstraints(startRef)
                    composer.s(newValue)
                    value = newValue
                }
                composer.T()
                val portraitConstraints = value as (l_2) -> Unit
                // The flags passed on keep only the outerChanged bits in 0x380 and set 0x40:
                // outerChanged = 0x1ff gives 0x180 or 0x40 = 0x1c0.
                showPortrait(
                    scope.q(e_2.S7, endRef, portraitConstraints),
                    viewState,
                    onUiEvent,
                    composer,
                    outerChanged and 896 or 64,
                )
                composer.T()
            } else {
                val startRef = startContainerRef
                val endRef = endContainerRef
                // Mirrors the portrait branch with its own group keys and EndAnchorConstraints in
                // place of StartEndConstraints.
                composer.B(28142919)
                composer.B(-1107467722)
                val invalid = composer.U(startRef)
                var value =
                    composer.C()
                if (invalid || value == k_2.a.a()) {
                    val newValue =
                        EndAnchorConstraints(startRef)
                    composer.s(newValue)
                    value = newValue
                }
                composer.T()
                val landscapeConstraints = value as (l_2) -> Unit
                showLandscape(
                    scope.q(e_2.S7, endRef, landscapeConstraints),
                    viewState,
                    onUiEvent,
                    composer,
                    outerChanged and 896 or 64,
                )
                composer.T()
            }
            // Closes the group opened with 26626462; every composer.B here has a matching
            // composer.T.
            composer.T()
            // Seeds both constraint-set states on the first pass, afterwards hands new sets to the channel.
            EffectsKt.SideEffect(
                {
                    val set = e1_2(scope.k().clone())
                    // If either state is null, the else branch overwrites both, so a single null
                    // resets the pair to the new set.
                    if (constraintSetState.getValue() != null && lastConstraintSetState.getValue() != null) {
                        // trySend does not suspend, and its result is ignored, so a set is dropped
                        // if the channel is full or closed.
                        channel.trySend(set)
                    } else {
                        constraintSetState.setValue(set)
                        lastConstraintSetState.setValue(constraintSetState.getValue())
                    }
                },
                composer,
                0,
            )
            if (m_2.G()) {
                m_2.R()
            }
        }
    }
