/*
 * Draws one social network's row as a composable lambda over three references taken from the
 * scope: the icon, the reward text and a clickable button image. Each child's constraint block or
 * click action sits between a qualifier.B and qualifier.T pair and is rebuilt only when the checks
 * before it report a change, so a new constructor argument needs its own check there. The flag,
 * layoutState and scope are handled before any child is placed, and the sync action is registered
 * last. lastSet, pendingSet and channel are only passed on to SocialNetworkSyncAction.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.e_2
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.constraintlayout.compose.e1_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.r_2
import com.zalbedex.data.enums.SocialNetwork
import com.zalbedex.ui.views.DefaultTextKt
import i1.s1_2
import kotlinx.coroutines.channels.Channel
import resources.AppDrawables
import q0.c_2
import w.h_2

/**
 Content of the social network row's ConstraintLayout.
 Places the icon, the reward amount and the button, then publishes
 the scope's constraints inside a SideEffect.
 */

class SocialNetworkContent(private val flag: k1_2, private val layoutState: s1_2, private val constraintLayoutScope: r_2, private val lastSet: k1_2, private val pendingSet: k1_2, private val channel: Channel<e1_2>, private val startMargin: Float, private val verticalMargin: Float, private val socialNetwork: SocialNetwork, private val textColor: Long, private val iconSize: Float, private val invokeParam1: Int, private val onItemClicked: (SocialNetwork) -> Unit) : (k_2, Int) -> Unit {
    override fun invoke(animatedScopeComposable: k_2, ignoredCounter: Int) {
        // Skips recomposition when the inputs are unchanged
        if ((ignoredCounter and 11) == 2 && animatedScopeComposable.j()) {
            // Worked example: ignoredCounter 6 gives 6 and 11 = 2, so with j() true the call
            // returns here and nothing below runs; 7 gives 3, so the body runs.
            animatedScopeComposable.M()
            return
        }
        // Composition tracing
        if (m_2.G()) {
            m_2.S(-638189833, ignoredCounter, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
        }
        // Set on every pass that is not skipped, before any child is placed.
        flag.setValue(Unit)
        // Updates the layout's state to content
        if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
            // Only Unknown moves to Content; any other state is left as it is.
            layoutState.b(androidx.constraintlayout.compose.k_2.Content)
        }
        constraintLayoutScope.m()
        val qualifier = animatedScopeComposable
        qualifier.B(1854365148)
        val refs = constraintLayoutScope.s()
        // References of the icon, the reward amount and the button
        val startRef = refs.a()
        val topRef = refs.b()
        val bottomRef = refs.c()
        // Only the icon starts from this startMargin modifier; the reward text and the button
        // start from plain e_2.S7.
        val joinKey = androidx.compose.foundation.layout.s1_2.t(e_2.S7, startMargin)
        qualifier.B(614011181)
        val invalid = qualifier.b(verticalMargin)
        // ConstrainCenterLayout takes only verticalMargin, so checking verticalMargin is enough to
        // decide whether the kept block is rebuilt.
        var composer = qualifier.C()
        // Remembers the icon's constraints
        composer = if (invalid || composer === k_2.a.a()) {
            val iconConstraint = ConstrainCenterLayout(verticalMargin)
            qualifier.s(iconConstraint)
            iconConstraint
        } else {
            composer
        }
        qualifier.T()
        // Places icon into the layout
        val modifier = constraintLayoutScope.q(joinKey, startRef, composer as (l_2) -> Unit)
        val res = PainterResources_androidKt.painterResource(AppDrawables.socialNetworkIcon, qualifier, 0)
        ImageKt.Image(res, "", modifier, null, null, 0f, null, qualifier, 56, 120)
        qualifier.B(614022808)
        // Kotlin's or is not short-circuit, so all three checks run on every pass; they match the
        // three arguments of ConstrainCenterRowLayout.
        val continuation = qualifier.U(startRef) or qualifier.b(verticalMargin) or qualifier.U(bottomRef)
        val continuation2 = qualifier.C()
        // Remembers the reward amount's constraints
        val continuation3 = if (continuation || continuation2 === k_2.a.a()) {
            // This local lastSet shadows the field only inside this branch;
            // SocialNetworkSyncAction below still receives the field.
            val lastSet = ConstrainCenterRowLayout(startRef, verticalMargin, bottomRef)
            qualifier.s(lastSet)
            lastSet
        } else {
            continuation2
        }
        qualifier.T()
        // Places reward value.
        val joinKey2 = constraintLayoutScope.q(e_2.S7, topRef, continuation3 as (l_2) -> Unit)
        DefaultTextKt.DefaultText_bcTF4LY(joinKey2, socialNetwork.rewardAmount.toString(), textColor, 0L, 0L, null, c_2.a.h(), 0, 1, 0.0, null, false, qualifier, 102236160, 0, 3768)
        // The button's modifier starts at a size taken from iconSize, then gets the click action
        // and finally its constraint, in that order.
        val loadData = t0.e_2.a(e_2.S7, h_2.c(iconSize))
        qualifier.B(614041599)
        // Worked example: invokeParam1 36 gives 36 and 112 = 32 and 36 and 14 = 4, so the click
        // action is rebuilt; 6 gives 0 and 6, so the kept one is reused.
        val continuation4 = ((invokeParam1 and 112) == 32) or ((invokeParam1 and 14) == 4)
        val continuation5 = qualifier.C()
        // Remembers the button's click action
        val continuation6 = if (continuation4 || continuation5 === k_2.a.a()) {
            // Binds this row's socialNetwork to onItemClicked, so the callback learns which
            // network's button was tapped.
            val invokeCallbackAction = SocialNetworkClickAction(onItemClicked, socialNetwork)
            qualifier.s(invokeCallbackAction)
            invokeCallbackAction
        } else {
            continuation5
        }
        qualifier.T()
        val androidUri = ClickableKt.e(loadData, false, null, null, continuation6 as () -> Unit, 7, null)
        qualifier.B(614045321)
        // StartMarginConstraint takes only verticalMargin; it ties the button's g() anchor to the
        // parent's e() anchor with that margin and centers it against the parent.
        val continuation7 = qualifier.b(verticalMargin)
        val continuation8 = qualifier.C()
        // Remembers the button's constraints
        val continuation9 = if (continuation7 || continuation8 === k_2.a.a()) {
            val startMarginConstraint = StartMarginConstraint(verticalMargin)
            qualifier.s(startMarginConstraint)
            startMarginConstraint
        } else {
            continuation8
        }
        qualifier.T()
        // Places the button in the layout
        val finalModifier = constraintLayoutScope.q(androidUri, bottomRef, continuation9 as (l_2) -> Unit)
        val res2 = PainterResources_androidKt.painterResource(socialNetwork.buttonImageRes, qualifier, 0)
        ImageKt.Image(res2, "", finalModifier, null, null, 0f, null, qualifier, 56, 120)
        // Pairs with qualifier.B(1854365148); every B in between has its own T before this one.
        qualifier.T()
        // SideEffect runs after the composition is applied, so the copy includes all three
        // children's constraints; while lastSet or pendingSet is null the copy goes into both,
        // otherwise it is sent on channel.
        EffectsKt.SideEffect(SocialNetworkSyncAction(constraintLayoutScope, lastSet, pendingSet, channel), qualifier, 0)
        if (m_2.G()) {
            // Guarded by the same m_2.G() check as the m_2.S call above.
            m_2.R()
        }
    }
}
