/*
 * Draws the VIP row as a composable lambda over three references from the scope: the icon, the
 * title text and a text button. Each constraint block and the click action sit between a
 * qualifier.B and qualifier.T pair and are rebuilt only when the checks before them report a
 * change; otherwise the kept object is reused. The flag, layoutState and scope are handled before
 * any child is placed, and VipSyncAction is registered last, after all three children. isVip only
 * reaches the button's constraint, and onClickVipPackage only reaches the click action.
 */
package com.zalbedex.ui.screens.market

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
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButtonKt
import com.zalbedex.ui.views.DefaultTextKt
import i1.s1_2
import kotlinx.coroutines.channels.Channel
import resources.AppDrawables
import z1.j_2

/**
 Content of the VIP row's ConstraintLayout.
 Places the icon, the title and the button, then publishes
 the scope's constraints inside a SideEffect.
 */

class VipContent(private val flag: k1_2, private val layoutState: s1_2, private val constraintLayoutScope: r_2, private val lastSet: k1_2, private val pendingSet: k1_2, private val channel: Channel<e1_2>, private val startMargin: Float, private val verticalMargin: Float, private val vipTitle: String, private val vipTitleColor: Long, private val outerComposer: k_2, private val invokeParam1: Int, private val buttonWidth: Float, private val buttonHeight: Float, private val buttonText: String, private val buttonTextColor: Long, private val isVip: Boolean, private val onClickVipPackage: () -> Unit) : (k_2, Int) -> Unit {
    override fun invoke(animatedScopeComposable: k_2, ignoredCounter: Int) {
        // Skips recomposition when the inputs are unchanged
        if ((ignoredCounter and 11) == 2 && animatedScopeComposable.j()) {
            // Worked example: ignoredCounter 2 gives 2 and 11 = 2, so with j() true the body is
            // skipped; 3 gives 3 and the body runs.
            animatedScopeComposable.M()
            return
        }
        // Composition tracing
        if (m_2.G()) {
            m_2.S(-638189833, ignoredCounter, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
        }
        // Set on every pass that is not skipped, before the children are placed.
        flag.setValue(Unit)
        // Updates the layout's state to content
        if (layoutState.a() == androidx.constraintlayout.compose.k_2.Unknown) {
            // Only Unknown moves to Content; other states are kept.
            layoutState.b(androidx.constraintlayout.compose.k_2.Content)
        }
        constraintLayoutScope.m()
        val qualifier = animatedScopeComposable
        qualifier.B(1173518947)
        val refs = constraintLayoutScope.s()
        // References of the icon, the title and the button
        val startRef = refs.a()
        val topRef = refs.b()
        val bottomRef = refs.c()
        // Only the icon carries this startMargin modifier; the title and the button start from
        // plain e_2.S7.
        val joinKey = androidx.compose.foundation.layout.s1_2.t(e_2.S7, startMargin)
        qualifier.B(-1901803594)
        // CenteredIconConstraint takes only verticalMargin: it binds the icon's j() and e()
        // anchors to the parent's g() and d() anchors and its i() anchor to the parent's f()
        // anchor with that margin.
        val invalid = qualifier.b(verticalMargin)
        val composer = qualifier.C()
        // Remembers the icon's constraints
        val composer2 = if (invalid || composer === k_2.a.a()) {
            val iconConstraint = CenteredIconConstraint(verticalMargin)
            qualifier.s(iconConstraint)
            iconConstraint
        } else {
            composer
        }
        qualifier.T()
        // Places the icon
        val outerModifier = constraintLayoutScope.q(joinKey, startRef, composer2 as (l_2) -> Unit)
        val res = PainterResources_androidKt.painterResource(AppDrawables.vipIcon, qualifier, 0)
        ImageKt.Image(res, "", outerModifier, null, null, 0f, null, qualifier, 56, 120)
        qualifier.B(-1901791126)
        // All three checks run on every pass, since or is not short-circuit; they match the three
        // arguments of ConstrainRowLayout.
        val continuation = qualifier.U(startRef) or qualifier.b(verticalMargin) or qualifier.U(bottomRef)
        val continuation2 = qualifier.C()
        // Remembers the title's constraints
        val continuation3 = if (continuation || continuation2 === k_2.a.a()) {
            val constrainRowLayout = ConstrainRowLayout(startRef, verticalMargin, bottomRef)
            qualifier.s(constrainRowLayout)
            constrainRowLayout
        } else {
            continuation2
        }
        qualifier.T()
        // Places the title
        val joinKey2 = constraintLayoutScope.q(e_2.S7, topRef, continuation3 as (l_2) -> Unit)
        DefaultTextKt.DefaultText_bcTF4LY(joinKey2, vipTitle, vipTitleColor, 0L, 0L, null, null, j_2.b.f(), 0, 0.0, null, false, qualifier, 0, 0, 3960)
        qualifier.B(-1901776827)
        // Worked example: invokeParam1 4 gives 4 and 14 = 4, so the button constraint is rebuilt
        // even when verticalMargin reports no change; 32 gives 0, so only the verticalMargin check
        // decides.
        val continuation4 = outerComposer.b(verticalMargin) or ((invokeParam1 and 14) == 4)
        val continuation5 = qualifier.C()
        // Remembers the button's constraints
        val continuation6 = if (continuation4 || continuation5 === k_2.a.a()) {
            val constrainStartAlignLayout = ConstrainStartAlignLayout(verticalMargin, isVip)
            qualifier.s(constrainStartAlignLayout)
            constrainStartAlignLayout
        } else {
            continuation5
        }
        qualifier.T()
        // The button's constraint is applied to bottomRef, which is also the third argument of the
        // title's ConstrainRowLayout.
        val outerModifier2 = constraintLayoutScope.q(e_2.S7, bottomRef, continuation6 as (l_2) -> Unit)
        val type = DefaultButtonContentType.Text
        // Button size, text and color are copied from the constructor fields unchanged.
        val width = buttonWidth
        val height = buttonHeight
        val text = buttonText
        val textColor = buttonTextColor
        // Same composer as qualifier under another name, so its B and T calls still pair with the
        // others.
        val androidUri = qualifier
        androidUri.B(-1901759492)
        // Worked example: invokeParam1 32 gives 32 and 112 = 32, so a new InvokeCallbackAction
        // wraps onClickVipPackage; 4 gives 0, so the kept action is reused.
        val continuation7 = (invokeParam1 and 112) == 32
        val continuation8 = androidUri.C()
        // Remembers the button's click action
        val continuation9 = if (continuation7 || continuation8 === k_2.a.a()) {
            val invokeCallbackAction = InvokeCallbackAction(onClickVipPackage)
            androidUri.s(invokeCallbackAction)
            invokeCallbackAction
        } else {
            continuation8
        }
        androidUri.T()
        // Uses the Text content type and the Green style, with the remembered action as the click
        // callback.
        DefaultButtonKt.DefaultButton_wceH1Jg(outerModifier2, type, width, height, ButtonStyle.Green, 0, text, textColor, false, false, continuation9 as () -> Unit, null, 0, 0.0, null, androidUri, 24624, 0, 31520)
        // Pairs with qualifier.B(1173518947); every B in between has its own T before this one.
        qualifier.T()
        // Runs after the composition is applied; while lastSet or pendingSet is null the copied
        // constraints go into both, otherwise they are sent on channel.
        EffectsKt.SideEffect(VipSyncAction(constraintLayoutScope, lastSet, pendingSet, channel), qualifier, 0)
        if (m_2.G()) {
            // Guarded by the same m_2.G() check as the m_2.S call at the top.
            m_2.R()
        }
    }
}
