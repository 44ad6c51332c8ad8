package com.zalbedex.ui.screens.main

import ads.AdsManager
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DatabaseManager
import app.core.SoundManager
import billing.PurchaseManager
import com.zalbedex.db.AppDatabase
import com.zalbedex.navigation.NavigationState
import com.zalbedex.navigation.NavigationStateManager
import indexing.WebIndexingManagerImpl
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import notifications.NotificationManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The app's own services, made as the graph makes them, on the test's application. */
class Services {
    init {
        // SoundManager pauses its music player; Robolectric's player needs media info to be made.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Frames come only as the clock is advanced, so a running progress indicator cannot keep
        // the looper busy.
        ShadowChoreographer.setPaused(true)
    }

    val app: Application = ApplicationProvider.getApplicationContext()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val analytics = AnalyticsEventsManager(app)
    val dataSync = (app as com.zalbedex.app.BaseApplication).dataSyncManager
    val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    val databaseManager = DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao())
    val soundManager = SoundManager(app, scope, dataSync)
    val adsManager = AdsManager(app, scope, dataSync, soundManager, analytics)
    val purchaseManager = PurchaseManager(scope, dataSync, databaseManager)
    val webIndexingManager = WebIndexingManagerImpl()
    val navigator = NavigationStateManager(scope)
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    /**
     * Ends the activity and lets its last frame run: Compose's frame dispatcher outlives the test,
     * and a frame it still waits for when the test ends never comes in the next one.
     */
    fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun mainViewModel() = MainViewModel(
        databaseManager, purchaseManager, webIndexingManager, analytics, NotificationManager(app, scope),
        CoinAnimationViewModel(soundManager), soundManager, dataSync, navigator, SavedStateHandle(), adsManager
    )

    /** The route of the last navigation request, or null while none is pending. */
    val route: String?
        get() = (navigator.navigationState.value as? NavigationState.Navigate)?.navigateData?.route

    fun waitUntil(condition: () -> Boolean) = waitUntil(timeoutMillis = 20_000, condition = condition)
}

/** Lets the main looper and the background threads run until [condition] holds; fails after the timeout. */
fun waitUntil(timeoutMillis: Long = 10_000, idleMillis: Long = 100, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMillis))
        Thread.sleep(10)
    }
}

/** Every semantics node Compose shows in the activity and its open dialogs, in layout order. */
fun Activity.composeNodes(): List<SemanticsNode> {
    val roots = mutableListOf<ViewRootForTest>()
    fun walk(v: View) { if (v is ViewRootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
    walk(window.decorView)
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
    val out = mutableListOf<SemanticsNode>()
    fun visit(n: SemanticsNode) { out += n; n.children.forEach(::visit) }
    roots.forEach { visit(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

fun Activity.composeTexts(): List<String> =
    composeNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the clickable node that holds [text], or the [index]th clickable node when text is null. */
fun Activity.tap(text: String? = null, index: Int = 0) {
    val clickable = composeNodes().filter { it.config.contains(SemanticsActions.OnClick) }
    val node = if (text == null) clickable[index] else composeNodes().first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }.let { n -> generateSequence(n) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) } }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}
