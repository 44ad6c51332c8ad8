/*
 * Renders EmailDialog in a plain ComponentActivity and drives it through its semantics tree rather
 * than a UI test library. nodes() finds the Compose roots inside the latest dialog window, and
 * typeAndSend sets the field's text and clicks Send through semantics actions. It idles the main
 * looper after each step so recomposition can run. The test checks three things: an address with
 * no dot in its domain is refused with an error text, a valid one reaches onSendClicked
 * upper-cased, and a subdomain, hyphen and digits also pass.
 */
package com.zalbedex.ui.dialogs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.helpers.LocalizedStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EmailDialogTest {
    /**
     * Moves Robolectric's clock forward one second and runs every main-looper task that falls due,
     * which lets state changes recompose.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Semantics nodes of the dialog window, depth first (no ui-test library is served). */
    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Unmerged nodes keep the text field and the button's label as separate nodes, so each can
        // be found on its own.
        fun visit(n: SemanticsNode) { out += n; n.children.forEach(::visit) }
        fun walk(v: View) {
            if (v is ViewRootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The dialog has its own window, so its views are not under the activity's decor view.
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return out
    }

    /**
     * A node's texts include its descendants' texts, so a button whose label sits in a child node
     * still matches "Send".
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun typeAndSend(address: String) {
        // The first node with SetText is the address field, and invoking its action replaces the
        // field's whole text.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(address))
        idle()
        // The button drops a click within 10 ms (wall clock) of the one before.
        Thread.sleep(20)
        nodes().first { SemanticsActions.OnClick in it.config && "Send" in it.texts() }.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    @Test
    fun sendPassesOnlyAValidAddressUpperCased() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Strings must be loaded before setContent so that labels such as "Send" and the error
        // message resolve.
        LocalizedStrings.ensureLoaded(activity)
        val sent = mutableListOf<String>()
        activity.setContent { EmailDialog(onSendClicked = { sent += it }, onNegativeClicked = {}) }
        idle()

        // "player@mail" has no dot after the @, so nothing is sent and the error text appears.
        typeAndSend("player@mail")
        assertTrue(sent.isEmpty())
        assertTrue(nodes().any { "Invalid email address" in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) })

        typeAndSend("player@mail.com")
        assertEquals(listOf("PLAYER@MAIL.COM"), sent)

        // A subdomain, a hyphen and digits in the domain are valid too.
        typeAndSend("player@eu.my-mail2.com")
        // sent grows with each accepted address, so only its last entry is checked.
        assertEquals("PLAYER@EU.MY-MAIL2.COM", sent.last())
    }
}
