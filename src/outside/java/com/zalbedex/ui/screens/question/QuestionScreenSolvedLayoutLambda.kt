/*
 * Lays out the solved-question screen inside a constraint layout scope: a bonus progress bar, a
 * next-level-to-unlock line, the solved-question buttons and a bonus view, each placed through a
 * constraint block passed to q. The progress bar and the next-level line choose their visibility
 * inside their blocks from uiState flags, while the buttons and the bonus view receive visibility
 * as arguments. Four click callbacks are wrapped in adapters, read back with composer.C(), and
 * rebuilt only when their bits in changedFlags match or the slot holds k_2.a.a(). After
 * composition it seeds or updates layoutState, snapshotState and the channel in the same way as
 * the question screen's content layout.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.q1_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.ui.screens.question.QuestionViewModel.UiState
import com.zalbedex.ui.views.OfferType
import com.zalbedex.ui.views.SecondBtnData
import com.zalbedex.ui.views.SolvedQuestionButtons
import com.zalbedex.ui.views.BonusProgressBar
import com.zalbedex.ui.views.NextLevelToUnlock
import com.zalbedex.ui.views.BonusView
import i1.s1_2
import kotlinx.coroutines.channels.Channel

/**
 * margin offsets the next-level line's links and spacing goes to the buttons' constraints.
 * changedFlags carries the three-bit fields tested before each handler is reused.
 */
class QuestionScreenSolvedLayoutLambda(
   private val stateRecompose: k1_2<Unit>,
   private val contentState: s1_2,
   private val scope: r_2,
   private val layoutState: k1_2<e1_2?>,
   private val snapshotState: k1_2<e1_2?>,
   private val channel: Channel<e1_2?>,
   private val uiState: UiState,
   private val solvedButton: SecondBtnData,
   private val changedFlags: Int,
   private val margin: Float,
   private val spacing: Float,
   private val onFirstButtonClick: (() -> Unit),
   private val onOfferSelected: (OfferType) -> Unit,
   private val onBonusCollect: (() -> Unit),
   private val onNoThanks: (() -> Unit)
) : (k_2, Int) -> Unit {

   override fun invoke(composer: k_2, changed: Int) {

      // The body is skipped through composer.M() only when (changed and 0xb) == 0x2 and
      // composer.j() is true, so changed = 0x3 always runs the body.
      if (changed and 0xb == 0x2 && composer.j()) {
         composer.M()
      } else {
         if (m_2.G()) {
            m_2.S(
               -638189833,
               changed,
               -1,
               "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
            )
         }

         stateRecompose.setValue(Unit)

         // Mark a still unknown composition source as content
         if (contentState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
            contentState.b(androidx.constraintlayout.compose.k_2.Content)
         }

         scope.m()

         with(scope) {
            composer.B(-1900818648)

            // s() supplies four references. std_progress_bar2 also anchors the next-level line,
            // and std_info_points_value2 is handed to the buttons' constraints.
            val std_helper2 = s()

            val std_progress_bar2 = std_helper2.a()
            val std_info_points_value2 = std_helper2.b()
            val std_buttons2 = std_helper2.c()
            val std_bonus_view2 = std_helper2.d()

            val modifier = q(
               e_2.S7,
               std_progress_bar2,
            ) { constrainAs: l_2 ->

               m1_2.a(constrainAs.i(), constrainAs.h().f(), 0.0f, 0.0f, 6, null)
               m1_2.a(constrainAs.g(), constrainAs.h().e(), 0.0f, 0.0f, 6, null)
               // The block reads uiState.isBonusProgressBarShown when it runs: true selects
               // q1_2.b.c() and false selects q1_2.b.b().
               constrainAs.p(if (uiState.isBonusProgressBarShown) q1_2.b.c() else q1_2.b.b())
            }

            BonusProgressBar(
               modifier,
               uiState.bonusProgress,
               composer,
               0,
               0
            )

            val nextLevelModifier = q(
               e_2.S7,
               std_info_points_value2,
            ) { constrainAs: l_2 ->

               m1_2.a(constrainAs.i(), constrainAs.h().f(), margin, 0.0f, 4, null)
               // Unlike the progress bar's links, these carry margin, and j() is tied to
               // std_progress_bar2.d(), so this line's position depends on the progress bar
               // reference.
               m1_2.a(constrainAs.g(), constrainAs.h().e(), margin, 0.0f, 4, null)
               k0_2.a(constrainAs.j(), std_progress_bar2.d(), margin, 0.0f, 4, null)
               constrainAs.p(
                  if (uiState.isNextLevelToUnlockShown) q1_2.b.c()
                  else q1_2.b.b())
            }

            NextLevelToUnlock(
               nextLevelModifier,
               uiState.nextLevelToUnlockName,
               uiState.nextLevelToUnlockStars,
               composer,
               0,
               0
            )

            // SizedBoxConstraints receives the next-level reference, spacing and uiState, so the
            // buttons' block can refer to that reference.
            val buttonsModifier = q(
               e_2.S7,
               std_buttons2,
               SizedBoxConstraints(std_info_points_value2, spacing, uiState)
            )

            val solvedQuestionButtonsVisible = uiState.isSolvedButtonsShown

            composer.B(1739859908)
            // A new InvokeAdapter around onFirstButtonClick is built only if the 0x1c00 field
            // equals 0x800 (bit 11 alone) or the slot holds k_2.a.a().
            val firstInvalid = changedFlags and 0x1c00 == 0x800
            var firstHandler = composer.C()

            if (firstInvalid || firstHandler == k_2.a.a()) {
               firstHandler = InvokeAdapter(onFirstButtonClick)
               composer.s(firstHandler)
            }

            val onWatchVideoClick = firstHandler as () -> Unit
            composer.T()

            composer.B(1739864024)
            // The offer handler captures both onOfferSelected and solvedButton, so it is rebuilt
            // when either field matches: 0x380 equal to 0x100, or 0xe000 equal to 0x4000. For
            // example, changedFlags = 0x4000 rebuilds it through the second test alone.
            val offerInvalid = (changedFlags and 0x380 == 0x100) or (changedFlags and 0xe000 == 0x4000)
            var offerHandler = composer.C()
            if (offerInvalid || offerHandler == k_2.a.a()) {
               offerHandler = ItemSelectAdapter(onOfferSelected, solvedButton)
               composer.s(offerHandler)
            }

            val onOfferClick = offerHandler as (OfferType) -> Unit
            composer.T()

            // Only the 0x380 field of changedFlags is forwarded, the same field tested for the
            // offer handler.
            SolvedQuestionButtons(
               buttonsModifier,
               solvedQuestionButtonsVisible,
               solvedButton,
               onWatchVideoClick,
               onOfferClick,
               composer,
               changedFlags and 0x380,
               0
            )

            // Here visibility is not chosen in the constraint block; BonusView receives
            // bonusViewVisible directly.
            val bonusModifier = q(
               e_2.S7,
               std_bonus_view2,
               ButtonRowConstraints(uiState)
            )

            val bonusViewVisible = uiState.isBonusViewShown

            val rewardAmount = uiState.bonusRewardAmount

            composer.B(1739886505)
            // RunnableAdapter around onBonusCollect is rebuilt only if the 0x70000 field equals
            // 0x20000 (bit 17 alone) or the slot holds k_2.a.a().
            val collectInvalid = changedFlags and 0x70000 == 0x20000
            var collectHandler = composer.C()

            if (collectInvalid || collectHandler == k_2.a.a()) {
               collectHandler = RunnableAdapter(onBonusCollect)
               composer.s(collectHandler)
            }

            val onCollectClick = collectHandler as () -> Unit
            composer.T()

            composer.B(1739889354)

            var noThanksHandler = composer.C()

            // The no-thanks test is written inline: the 0x380000 field must equal 0x100000 (bit 20
            // alone).
            if ((changedFlags and 0x380000 == 0x100000) || noThanksHandler == k_2.a.a()) {
               noThanksHandler = UnitCallbackAdapter(onNoThanks)
               composer.s(noThanksHandler)
            }

            val onNoThanksClick = noThanksHandler as () -> Unit
            composer.T()

            BonusView(
               bonusModifier,
               rewardAmount,
               bonusViewVisible,
               onCollectClick,
               onNoThanksClick,
               composer,
               0,
               0
            )

            // This closes composer.B(-1900818648) from the top of the scope block. Every inner B
            // has already met its T, so the SideEffect sits outside all of them.
            composer.T()
            // The first pass, with either state null, stores one e1_2 clone of scope.k() in both
            // layoutState and snapshotState. Later passes send it with channel.trySend, which does
            // not suspend and whose result is ignored.
            EffectsKt.SideEffect({

               val measuredLayout = scope.k()
               val clonedObject = e1_2(measuredLayout.clone())

               if (layoutState.getValue_2() == null || snapshotState.getValue_2() == null) {

                  layoutState.setValue(clonedObject)
                  snapshotState.setValue(layoutState.getValue_2())

               }
               else {
                  channel.trySend(clonedObject)
               }
            }, composer, 0)

            // This is paired with the guarded m_2.S call at the top, under the same m_2.G() check.
            if (m_2.G()) {
               m_2.R()
            }
         }
      }
   }
}
