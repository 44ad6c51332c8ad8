/*
 * Builds two composable lambdas for a limited-offer dialog and holds them in nested singleton
 * objects. offerDialogLambda places a title, an image, a body text, a button and a "NO THANKS"
 * text in a constraint layout, each anchored below the one before it. The button's content is
 * dialogContentLambda, a column with one short text. The offer lambda keeps five objects across
 * passes in composer slots: a Measurer, the r_2 scope, a boolean state, an x_2 state and a Unit
 * snapshot. Its content lambda, measure policy and modifier all share these five objects.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q2_2
import androidx.compose.runtime.r3_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.d1_2
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i1_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.x_2
import b2.i_2
import b2.t_2
import b2.y_2
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.ui.ButtonColor
import com.zalbedex.ui.views.DefaultButtonKt
import com.zalbedex.ui.views.DefaultTextKt
import i1.g_2
import m1.n_2
import m1.w_2
import m9.a_2
import n0.c_2
import q.j_2

object ComposableSingletons {
    object LimitedOfferDialogKt {
        /**
         * Column content for the offer button. It runs its body unless the skip test below holds,
         * builds one layout node by hand and puts a single 12-unit text inside it.
         */
        val dialogContentLambda = c_2.c(
            786710801,
            false
        ) { _: androidx.compose.foundation.layout.k_2, composer: k_2, flags: Int ->
            if ((flags and 0x51) != 16 || !composer.j()) {
                val modifier = e_2.S7
                composer.B(-483455358)
                // Built from the vertical and horizontal settings f_2.a.g() and q0.c_2.a.k(). The
                // result is stored on the node further down through r3_2.f.
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    f_2.a.g(),
                    q0.c_2.a.k(),
                    composer,
                    0
                )
                composer.B(-1323940314)
                // The hash is read before the node exists so that it can later be compared with
                // the one the node already stores.
                val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val localMap = composer.q()
                val applier = g_2.X7
                val factory = applier.a()
                val measureBlock = LayoutKt.c(modifier)
                // The composer's k() is checked before any node work. If it is not an
                // androidx.compose.runtime.f_2, ComposablesKt.a() is called.
                if (composer.k() !is androidx.compose.runtime.f_2) {
                    ComposablesKt.a()
                }
                composer.H()
                // The branch on g() chooses between handing the factory from applier.a() to L()
                // and calling r(). Only the L() path uses the factory.
                if (composer.g()) {
                    composer.L(factory)
                } else {
                    composer.r()
                }
                // The node wrapper receives the column policy and the localMap through the setters
                // applier.e() and applier.g().
                val composerNode = r3_2.b(composer)
                r3_2.f(composerNode, columnPolicy, applier.e())
                r3_2.f(composerNode, localMap, applier.g())
                val setCompositeKeyHash = applier.b()
                // The hash is written only when g() is true or the stored C() differs. If a pass
                // finds the same hash, it leaves it alone.
                if (composerNode.g() || composerNode.C() != currentCompositeKeyHash) {
                    composerNode.s(currentCompositeKeyHash)
                    composerNode.n(currentCompositeKeyHash, setCompositeKeyHash)
                }
                // Runs the block from LayoutKt.c(modifier) with the wrapped composer. Any child
                // nodes are therefore created inside the node set up above.
                measureBlock(q2_2.a(q2_2.b(composer)), composer, 0)
                composer.B(2058660585)
                val columnScope = q_2.a
                // The trailing space is part of the literal, so it shows up in the rendered text.
                DefaultTextKt.DefaultText_bcTF4LY(
                    null,
                    "ADS FREE + 100 ",
                    y_2.f(12),
                    0L,
                    0L,
                    null,
                    null,
                    0,
                    0,
                    0.0,
                    null,
                    false,
                    composer,
                    432,
                    0,
                    4089
                )
                // These four closing calls balance, innermost first, the three B groups and the H
                // call opened above. Adding or removing an opener without its closer leaves the
                // groups unbalanced.
                composer.T()
                composer.u()
                composer.T()
                composer.T()
            } else {
                // Reached only when flags masked with 0x51 equal 16 and j() is true. For example,
                // flags 0x10 gives 0x10 and 0x51 = 16 and skips, while flags 0x11 gives 0x11 and
                // composes the body.
                composer.M()
            }
        }

        /**
         * Dialog body. It builds a hand-written constraint layout out of a MultiMeasureLayout, a
         * custom measure policy and a content lambda, and these three communicate only through the
         * five cached objects below.
         */
        val offerDialogLambda = c_2.c(
            1710127413,
            false
        ) { _: androidx.compose.foundation.layout.k_2, composer: k_2, flags: Int ->
            if ((flags and 0x51) != 16 || !composer.j()) {
                val modifier = e_2.S7
                composer.B(-2033384074)
                j_2.k(0, 0, null, 7, null)
                composer.B(-270254335)
                composer.T()

                // Create the required base components
                val density = composer.o(CompositionLocalsKt.d()) as b2.e_2

                // Measurer used by the ConstraintLayout measure policy
                composer.B(-492369756)
                // Each of the five cached objects follows one pattern. The slot from C() is
                // compared with the sentinel k_2.a.a(), and only on a match is a new object built
                // and handed to s(). Later passes reuse the stored instance, so state survives
                // recomposition.
                var measurerValue = composer.C()
                if (measurerValue == k_2.a.a()) {
                    measurerValue = Measurer(density)
                    composer.s(measurerValue)
                }
                composer.T()

                // The same instance is used by measurer.w and measurer.v in the policy and by the
                // modifier. These three must share one Measurer.
                val measurer = measurerValue as Measurer

                // Layout scope that hands out the constraint references
                composer.B(-492369756)
                var constraintSetValue = composer.C()
                if (constraintSetValue == k_2.a.a()) {
                    // Supplies the child references through s(), the per-child modifiers through
                    // q() and the revision counter read through l().
                    constraintSetValue = r_2()
                    composer.s(constraintSetValue)
                }
                composer.T()

                val constraintScope = constraintSetValue as r_2

                composer.B(-492369756)
                // A boolean starting at false. Only toggleAction writes it and only the measure
                // policy reads it.
                var showState = composer.C()
                if (showState == k_2.a.a()) {
                    showState = SnapshotStateKt.h(false, null, 2, null)
                    composer.s(showState)
                }
                composer.T()

                val showOfferState = showState as k1_2

                composer.B(-492369756)
                var constraintStateValue = composer.C()
                if (constraintStateValue == k_2.a.a()) {
                    // Wraps the same constraintScope and is passed to every measurer.w call.
                    // toggleAction calls m(true) on it.
                    constraintStateValue = x_2(constraintScope)
                    composer.s(constraintStateValue)
                }
                composer.T()

                val measureState = constraintStateValue as x_2

                composer.B(-492369756)
                var layoutSnapshotValue = composer.C()
                if (layoutSnapshotValue == k_2.a.a()) {
                    // Holds Unit. The content lambda writes it on each pass and the measure policy
                    // reads it.
                    layoutSnapshotValue = SnapshotStateKt.g(
                        Unit,
                        SnapshotStateKt.i()
                    )
                    composer.s(layoutSnapshotValue)
                }
                composer.T()

                val layoutSnapshot = layoutSnapshotValue as k1_2

                // Measures all children in one call through the shared measurer, then lays itself
                // out at the size it returns.
                val measurePolicy = object: g0_2 {
                    override fun a(
                        scope: j0_2,
                        list: List<*>,
                        constraints: Long
                    ): h0_2 {
                        // This read and the one below keep no result. Their only effect is the
                        // read itself, which makes this measure pass depend on the two holders
                        // written by the content lambda and toggleAction.
                        layoutSnapshot.value
                        // Receives the incoming constraints, the layout direction, measureState,
                        // the full child list and the flag value 257, and returns one packed size.
                        val layoutSize = measurer.w(
                            constraints,
                            scope.layoutDirection,
                            measureState,
                            list,
                            257
                        )
                        showOfferState.value
                        // The width and height come from t_2.g and t_2.f on that packed size.
                        // Placement hands the same child list back to measurer.v, so measuring and
                        // placing see the same children.
                        return i0_2.a(
                            scope,
                            t_2.g(layoutSize),
                            t_2.f(layoutSize),
                            null,
                            { placementScope: d1_2.a_2 ->
                                measurer.v(placementScope, list)
                            },
                            4,
                            null
                        )
                    }
                }

                // Flips showOfferState, for example false to true, and passes true to
                // measureState.m. Because the policy reads showOfferState, the flip alone is
                // enough to make it run again.
                val toggleAction = {
                    val currentState = showOfferState.value as Boolean
                    showOfferState.value = !currentState
                    measureState.m(true)
                }

                // Adds, on top of the plain modifier, a block that passes the w_2 receiver and the
                // shared measurer to i1_2.a.
                val modifierWithMeasurer = n_2.d(
                    modifier,
                    false,
                    { receiver: w_2 ->
                        i1_2.a(receiver, measurer)
                    },
                    1,
                    null
                )

                // Composes the children. It is skipped when contentFlags masked with 0xb equal 2
                // and j() is true. For example, 2 gives 2 and skips, while 3 gives 3 and composes.
                val content = c_2.b(composer, -1908965773, true) {

                        contentComposer: k_2, contentFlags: Int ->
                    if ((contentFlags and 0xb) == 2 && contentComposer.j()) contentComposer.M() else {
                        if (m_2.G()) m_2.S(
                            -1908965773,
                            contentFlags,
                            -1,
                            "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
                        )
                        // Writing here, before any child is built, pairs with the read in the
                        // measure policy.
                        layoutSnapshot.value = Unit
                        // Captured before m() and before any child constraints are attached. The
                        // comparison at the end therefore covers every change made during this
                        // pass.
                        val revision = constraintScope.l()
                        constraintScope.m()

                        contentComposer.B(694185400)
                        // The five references form a chain. The title hangs from the parent, and
                        // the image, body, button and "NO THANKS" text each hang from the
                        // reference just before them.
                        val ids = constraintScope.s()
                        val titleRef = ids.a()
                        val imageRef = ids.b()
                        val bodyRef = ids.c()
                        val buttonRef = ids.d()
                        val dismissRef = ids.e()

                        val modifierLimited = e_2.S7
                        // The title uses ParentConstrainer, whose top, start and end links all
                        // point at the parent.
                        DefaultTextKt.DefaultText_bcTF4LY(
                            constraintScope.q(
                                modifierLimited,
                                titleRef,
                                ParentConstrainer
                            ),
                            "LIMITED OFFER",
                            y_2.f(34),
                            0L,
                            0L,
                            null,
                            null,
                            0,
                            0,
                            0.0,
                            null,
                            false,
                            contentComposer,
                            432,
                            0,
                            4088
                        )

                        contentComposer.B(1823521655)
                        // The constrainer keeps the reference it was built with. When U reports
                        // that titleRef differs from the stored one, a fresh BelowTitleConstrainer
                        // replaces the cached one. Otherwise a stale reference would keep
                        // anchoring the image.
                        val changed = contentComposer.U(titleRef)
                        var imageConstraints = contentComposer.C()
                        if (changed || imageConstraints == k_2.a.a()) {
                            // Value is not cached, create the lambda and cache it
                            imageConstraints = BelowTitleConstrainer(titleRef)
                            contentComposer.s(imageConstraints)
                        }
                        val layoutScopeLambda = imageConstraints as (l_2) -> Unit
                        contentComposer.T()

                        val imageModifier =
                            constraintScope.q(
                                modifierLimited,
                                imageRef,
                                layoutScopeLambda
                            )

                        // The 120f value from i_2.g is applied through s1_2.t to the image's
                        // constrained modifier.
                        val imageSized = s1_2.t(imageModifier, i_2.g(120f))
                        ImageKt.Image(
                            PainterResources_androidKt.painterResource(
                                a_2.l,
                                contentComposer,
                                0
                            ),
                            "",
                            imageSized,
                            null,
                            null,
                            0.0f,
                            null,
                            contentComposer,
                            0x38,
                            120
                        )

                        contentComposer.B(1823534402)
                        // The same rebuild-on-change rule applies here: a new imageRef produces a
                        // new BelowImageConstrainer, which sets an 8 dp gap under the image.
                        val changed1 = contentComposer.U(imageRef)
                        var bodyConstraints = contentComposer.C()
                        if (changed1 || bodyConstraints == k_2.a.a()) {
                            // Value is not cached, create the lambda and cache it
                            bodyConstraints = BelowImageConstrainer(imageRef)
                            contentComposer.s(bodyConstraints)
                        }

                        val layoutScopeLambda1 = bodyConstraints as (l_2) -> Unit
                        contentComposer.T()

                        DefaultTextKt.DefaultText_bcTF4LY(
                            constraintScope.q(
                                modifierLimited,
                                bodyRef,
                                layoutScopeLambda1
                            ),
                            "PLAY WITHOUT ADS FOREVER + BONUS OF 100 COINS",
                            y_2.f(18),
                            0L,
                            0L,
                            null,
                            null,
                            0,
                            0,
                            0.0,
                            null,
                            false,
                            contentComposer,
                            432,
                            0,
                            4088
                        )
                        contentComposer.B(1823546626)
                        // A new bodyRef rebuilds BelowBodyConstrainer, which puts the button 16 dp
                        // below the body.
                        val changed2 = contentComposer.U(bodyRef)
                        var buttonConstraints = contentComposer.C()
                        if (changed2 || buttonConstraints == k_2.a.a()) {
                            // Value is not cached, create the lambda and cache it
                            buttonConstraints = BelowBodyConstrainer(bodyRef)
                            contentComposer.s(buttonConstraints)
                        }

                        val layoutScopeLambda2 = buttonConstraints as (l_2) -> Unit
                        contentComposer.T()

                        // The button's content is dialogContentLambda from the same object.
                        // NoOpAction is the empty lambda declared in its own file.
                        DefaultButtonKt.DefaultButton_wceH1Jg(
                            constraintScope.q(
                                modifierLimited,
                                buttonRef,
                                layoutScopeLambda2
                            ),
                            DefaultButtonContentType.Custom,
                            i_2.g(120f),
                            i_2.g(50f),
                            ButtonColor.Green,
                            0,
                            null,
                            0L,
                            false,
                            false,
                            NoOpAction,
                            null,
                            0,
                            0.0,
                            dialogContentLambda,
                            contentComposer,
                            28080,
                            24582,
                            15328
                        )

                        contentComposer.B(1823570854)
                        // Unlike the other constrainers, BelowButtonConstrainer ties start and end
                        // to the button's edges, not to the parent's.
                        val changed3 = contentComposer.U(buttonRef)
                        var dismissConstraints = contentComposer.C()
                        if (changed3 || dismissConstraints == k_2.a.a()) {
                            // Value is not cached, create the lambda and cache it
                            dismissConstraints = BelowButtonConstrainer(buttonRef)
                            contentComposer.s(dismissConstraints)
                        }

                        val layoutScopeLambda3 = dismissConstraints as (l_2) -> Unit
                        contentComposer.T()

                        DefaultTextKt.DefaultText_bcTF4LY(
                            constraintScope.q(
                                modifierLimited,
                                dismissRef,
                                layoutScopeLambda3
                            ),
                            "NO THANKS",
                            y_2.f(10),
                            0L,
                            0L,
                            null,
                            null,
                            0,
                            0,
                            0.0,
                            null,
                            false,
                            contentComposer,
                            432,
                            0,
                            4088
                        )

                        // Closes the group opened with B(694185400) before the references were
                        // fetched.
                        contentComposer.T()

                        // Request a new measurement when the constraints changed during composition
                        if (constraintScope.l() != revision) {
                            // Registered only if l() moved during this pass. For example, if the
                            // revision was 3 and the children left it at 4, toggleAction runs
                            // after composition and forces another measure.
                            EffectsKt.SideEffect(toggleAction, contentComposer, 0)
                        }

                        if (m_2.G()) m_2.R()
                    }
                }

                // Joins the modifier with the shared measurer, the content lambda and the measure
                // policy. All three use the same cached objects.
                LayoutKt.MultiMeasureLayout(modifierWithMeasurer, content, measurePolicy, composer, 48, 0)

                // Closes the group opened with B(-2033384074) at the start of the lambda.
                composer.T()
            } else {
                // Taken under the same masked-flags test as the button content: flags and 0x51
                // equal 16 with j() true.
                composer.M()
            }
        }
    }
}
