/*
 * Tests the offer-wall SDK's view model and activity against a local OfferwallServer whose base
 * URL is put in a system property. The server answers on other threads, so waitFor keeps advancing
 * the main looper and polling a value until a condition holds. The UI test finds texts in the
 * Compose semantics tree of every view root under a window. It clicks by invoking the nearest
 * OnClick action and checks the outcome as the intent the application was asked to start.
 */
package com.welvatra.offerwallsdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welvatra.offerwallsdk.config.OfferwallConfig
import com.welvatra.offerwallsdk.model.OffersState
import com.welvatra.offerwallsdk.model.ScreenConfig
import com.welvatra.offerwallsdk.model.Section
import com.welvatra.offerwallsdk.model.SortOrder
import com.welvatra.offerwallsdk.viewmodel.OffersViewModel
import kotlinx.coroutines.flow.StateFlow
import offerwallserver.OfferwallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OfferwallSdkTest {
    /**
     * Set in the field initialiser, so the property is in place before any test builds a view
     * model or activity. Each test instance gets its own server, closed after the test.
     */
    private val server = OfferwallServer().also {
        System.setProperty(OfferwallConfig.BASE_URL_PROPERTY, it.baseUrl)
    }

    @After
    fun close() = server.close()

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    private fun <T> waitFor(value: () -> T, done: (T) -> Boolean): T {
        // Each round advances the looper clock 20 ms and sleeps 10 ms of real time. The server
        // therefore gets at least 3 seconds of real time before the error, which shows the last
        // value.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        error("timed out: ${value()}")
    }

    /**
     * Waits for the flow's current state to be marked loaded and returns that state.
     */
    private fun loaded(flow: StateFlow<OffersState>) = waitFor({ flow.value }) { it.isLoaded }

    @Test
    fun listIsSearchedAndFilteredOverTheServer() {
        val viewModel = OffersViewModel()
        // The first page holds 20 offers, and the surveys section may contain only offers of type
        // survey.
        assertEquals(20, loaded(viewModel.observe(ScreenConfig(Section.OFFERS))).offers.size)
        assertTrue(loaded(viewModel.observe(ScreenConfig(Section.SURVEYS))).offers.all { it.type == "survey" })

        val config = ScreenConfig(Section.OFFERS, searchQuery = "LEVEL", filterText = "game")
        val offers = loaded(viewModel.observe(config)).offers
        // The search and the filter apply together. Only these three ids match both.
        assertEquals(listOf("1001", "1013", "1025"), offers.map { it.id })
    }

    @Test
    fun pagesAreAppendedUntilTheLast() {
        val viewModel = OffersViewModel()
        val config = ScreenConfig(Section.OFFERS)
        val flow = viewModel.observe(config)
        assertEquals(20, loaded(flow).offers.size)
        viewModel.loadMore(config)
        // loadMore appends to the same flow: 20 plus a last page of 5 makes 25, and a further call
        // adds nothing.
        assertEquals(25, loaded(flow).offers.size)
        viewModel.loadMore(config)
        assertEquals(25, loaded(flow).offers.size)
    }

    @Test
    fun sortOrdersTheListByReward() {
        val viewModel = OffersViewModel()
        val amounts = loaded(viewModel.observe(ScreenConfig(Section.OFFERS, sort = SortOrder.HIGHEST_REWARD)))
            .offers.map { it.amount }
        // The amounts must equal their own descending sort, led by 427.
        assertEquals(amounts.sortedDescending(), amounts)
        assertEquals(427, amounts.first())
    }

    @Test
    fun wallStartsAndAnOffersDetailsOpenItsLink() {
        // With animations running (the shimmer and spinners never end) the looper never goes idle.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // setup() creates, starts and resumes the activity, which then loads its first page from
        // the server.
        val activity = Robolectric.buildActivity(OfferwallActivity::class.java).setup().get()
        val title = "Reach level 3 in a puzzle game"
        waitFor({ activity.textNodes() }) { nodes -> nodes.any { it.text() == title } }
        assertTrue(activity.textNodes().map { it.text() }.containsAll(listOf("Offers", "Surveys")))

        activity.textNodes().first { it.text() == title }.click()
        // The offer's details open in a dialog, and ShadowDialog returns the most recently shown
        // one.
        val sheet = waitFor({ ShadowDialog.getLatestDialog() }) { it != null }
        // The sheet's button shows the title too: it is the last clickable one.
        waitFor({ sheet.window!!.decorView.textNodes() }) { nodes -> nodes.any { it.text() == title } }
        sheet.window!!.decorView.textNodes().last { it.text() == title }.click()
        // One short idle lets the click's start-activity call run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The title belongs to offer 1001, whose click URL is opened as a view intent.
        assertEquals("http://localhost/offerwall/click/1001", intent.dataString)
    }

    private fun Activity.textNodes() = window.decorView.textNodes()

    /**
     * Starts from each Compose view root's unmerged semantics root, so text nodes inside merged
     * parents are collected too.
     */
    private fun View.textNodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun visit(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsProperties.Text) != null) out += n
            n.children.forEach(::visit)
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    /**
     * A node may hold several text parts, which are joined with the default comma separator.
     */
    private fun SemanticsNode.text() = config[SemanticsProperties.Text].joinToString { it.text }

    /** Clicks the nearest clickable node around this one. */
    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        // Climbs through the parents because the text node is often not the clickable one. It
        // fails if no ancestor has an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
