/*
 * Draws the question screen's content inside a constraint layout scope: a top bar, then a portrait
 * or a landscape body chosen from the device orientation. Click handlers and constraint blocks are
 * read back with composer.C(), and are rebuilt and stored with composer.s only when their flag
 * bits or their reference change, or when the slot holds k_2.a.a(). After composition, a side
 * effect clones the scope's measured layout. It seeds layoutState and snapshotState when either is
 * null, and otherwise sends the clone on the channel. All fields are fixed at construction, and
 * invoke takes the composer and its changed bits on every pass.
 */
package com.zalbedex.ui.screens.question

import android.content.res.Configuration
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent
import com.zalbedex.ui.screens.question.QuestionViewModel.UiState
import com.zalbedex.ui.views.TopBar
import i1.s1_2
import kotlinx.coroutines.channels.Channel

class QuestionScreenConstraintLayoutLambda(
   private val stateRecompose: k1_2<Unit>,
   private val contentState: s1_2,
   private val scope: r_2,
   private val layoutState: k1_2<e1_2?>,
   private val snapshotState: k1_2<e1_2?>,
   private val channel: Channel<e1_2?>,
   private val baseState: BaseScreenViewModel.BaseUiState,
   private val uiState: UiState,
   private val changedFlags: Int,
   private val configuration: Configuration,
   private val onUiEvent: (UiEvent) -> Unit,
   private val onHintEvent: (UiEvent) -> Unit
) : (k_2, Int) -> Unit {

    override fun invoke(composer: k_2, changed: Int) {

        // (changed and 0xb) is compared with 0x2, so changed = 0x2 or 0x6 passes and 0x3 does not.
        // Only when it passes and composer.j() also returns true does composer.M() run in place of
        // the whole body.
        if (changed and 0xb == 0x2 && composer.j()) {
           composer.M()
        } else {
           // This m_2.S call and the m_2.R call at the end are both guarded by m_2.G(), so they
           // run as a pair or not at all.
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
              // Each composer.B in this block is matched by a later composer.T, nested like
              // brackets. This one is closed just before the SideEffect, so adding or dropping a
              // single call unbalances the rest.
              composer.B(1038527986)

              // s() hands out this layout's two references. a() positions the top bar and also
              // keys the body's constraints, while b() positions the body.
              val std_helper1 = s()

              val std_use_safe_area1 = std_helper1.a()
              val std_content1 = std_helper1.b()

              val modifier = q(
                 e_2.S7,
                 std_use_safe_area1,
                 ConstrainFillParentLambda
              )

              composer.B(-1767596827)
              // The 0x380 field equals 0x100 only when bit 8 alone is set in it, so 0x100 passes
              // and 0x180 does not. When it passes, or when the slot holds k_2.a.a(), a new
              // NextClickHandler wrapping onUiEvent replaces the stored one.
              val nextInvalid = changedFlags and 0x380 == 0x100
              var nextHandler = composer.C()
              if (nextInvalid || nextHandler == k_2.a.a()) {
                 nextHandler = NextClickHandler(onUiEvent)
                 composer.s(nextHandler)
              }

              val onNextClick = nextHandler as () -> Unit
              composer.T()

              composer.B(-1767593264)
              // The hint handler follows the same rule with the 0x1c00 field and 0x800, so
              // onHintEvent is rebound only on that bit pattern or the k_2.a.a() slot value.
              val hintInvalid = changedFlags and 0x1c00 == 0x800
              var hintHandler = composer.C()
              if (hintInvalid || hintHandler == k_2.a.a()) {
                 hintHandler = HintClickHandler(onHintEvent)
                 composer.s(hintHandler)
              }

              val onHintClick = hintHandler as () -> Unit
              composer.T()

              // TopBar gets the coin and star strings from baseState, a Back button and
              // uiState.level.
              TopBar(
                 modifier,
                 TopBarData(baseState.coinsString, baseState.starsString, TopBarButton.Back, uiState.level),
                 onNextClick,
                 onHintClick,
                 composer,
                 TopBarData.`$stable` shl 3,
                 0
            )

              // Only ORIENTATION_PORTRAIT selects the portrait body; landscape and any other
              // orientation value fall to the else branch.
              val orientation = configuration.orientation
              if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                composer.B(1039367248)

                composer.B(-1767584274)
                // composer.U(std_use_safe_area1) decides whether ChainConstraints is rebuilt for
                // the current top bar reference; otherwise the stored block is reused.
                val refChanged = composer.U(std_use_safe_area1)
                var contentConstraints = composer.C()
                if (refChanged || contentConstraints == k_2.a.a()) {
                   contentConstraints = ChainConstraints(std_use_safe_area1)
                   composer.s(contentConstraints)
                }

                val constrainContent = contentConstraints as (l_2) -> Unit
                composer.T()

                val contentModifier = q(
                   e_2.S7,
                   std_content1,
                   constrainContent
                )

                // The flags argument merges DEFAULT_MASK_COUNT shl 3, (changedFlags shl 3) and
                // 0x70, and changedFlags and 0x380. For example, changedFlags = 0x10E yields 0x70
                // from the middle term and 0x100 from the last.
                val uiStateFlags = UiState.DEFAULT_MASK_COUNT shl 3
                showPortrait(
                   contentModifier,
                   uiState,
                   onUiEvent,
                   composer,
                   uiStateFlags or (changedFlags shl 3 and 0x70) or (changedFlags and 0x380)
                )

                composer.T()
              }
              else {
                composer.B(1039909903)

                composer.B(-1767566738)
                val refChanged = composer.U(std_use_safe_area1)
                var contentConstraints = composer.C()
                if (refChanged || contentConstraints == k_2.a.a()) {
                   // The landscape body mirrors the portrait one but builds ChainConstraintsAlt
                   // from the same reference and calls showLandscape.
                   contentConstraints = ChainConstraintsAlt(std_use_safe_area1)
                   composer.s(contentConstraints)
                }

                val constrainContent = contentConstraints as (l_2) -> Unit
                composer.T()

                val contentModifier = q(
                   e_2.S7,
                   std_content1,
                   constrainContent
                )

                val uiStateFlags = UiState.DEFAULT_MASK_COUNT shl 3
                showLandscape(
                   contentModifier,
                   uiState,
                   onUiEvent,
                   composer,
                   uiStateFlags or (changedFlags shl 3 and 0x70) or (changedFlags and 0x380)
                )

                composer.T()
              }

              composer.T()
              EffectsKt.SideEffect({

                 // This runs after the composition is applied. The result of scope.k() is cloned
                 // and wrapped in e1_2 before it is stored or sent.
                 val measuredLayout = scope.k()
                 val clonedObject = e1_2(measuredLayout.clone())

                 // On the first pass either state is still null, so both are seeded with the same
                 // e1_2 instance, because snapshotState reads it back from layoutState. Later
                 // passes send the clone instead; trySend does not suspend, and its result is not
                 // checked.
                 if (layoutState.getValue_2() == null || snapshotState.getValue_2() == null) {

                    layoutState.setValue(clonedObject)
                    snapshotState.setValue(layoutState.getValue_2())

                 }
                 else {
                    channel.trySend(clonedObject)
                 }
              }, composer, 0)

              if (m_2.G()) {
                 m_2.R()
              }
           }
        }
    }
}
