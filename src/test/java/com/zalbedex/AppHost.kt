package com.zalbedex

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.zalbedex.navigation.Navigator
import com.zalbedex.data.NavigateData
import com.zalbedex.ui.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app in Robolectric as Android would (the Application and activities from the manifest),
 * reads what Compose shows from the semantics tree and acts as a user: tap, type, scroll, back, rotate.
 */
class AppHost {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val activity: Activity get() = controllers.last().get()
    private var answered: Any? = null

    fun start(activityClass: Class<out Activity> = MainActivity::class.java): AppHost {
        // Endless animations (spinners, shimmer) would keep the clock from ever settling.
        android.provider.Settings.Global.putFloat(
            org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f
        )
        if (controllers.isEmpty() && ProcessLifecycleOwner.get().lifecycle.currentState.name == "INITIALIZED") {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zalbedex.androidx-startup")
        }
        // The app's sounds, as a device would play them: an hour long, so looping music does not
        // complete on every second of the advanced clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        controllers += Robolectric.buildActivity(activityClass).setup()
        return settle()
    }

    /** Lets the clock run: the main looper's tasks and frames, and the background threads' work. */
    fun settle(seconds: Double = 1.5): AppHost {
        repeat((seconds * 20).toInt()) {
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            answerPermissionRequest()
            followActivities()
        }
        return this
    }

    /**
     * Follows the app's activities as the system would: an activity of the app that was started
     * comes up over the last one, and a finished one goes back to the one below it.
     */
    private fun followActivities() {
        if (controllers.isEmpty()) return
        val intent = shadowOf(activity).nextStartedActivity
        val started = intent?.component?.takeIf { it.packageName == activity.packageName }
        if (intent != null && started == null) println("system: $intent goes to another app")
        if (started != null) {
            controllers.last().pause()
            controllers += Robolectric.buildActivity(Class.forName(started.className).asSubclass(Activity::class.java), intent).setup()
            controllers[controllers.size - 2].stop()
        } else if (controllers.size > 1 && activity.isFinishing) {
            controllers.removeLast().pause().stop().destroy()
            controllers.last().start().resume()
        }
    }

    /** A permission request stands for the system dialog: the activity pauses, the user declines. */
    private fun answerPermissionRequest() {
        if (controllers.isEmpty()) return
        val requests = shadowOf(activity).lastRequestedPermission ?: return
        if (requests === answered) return
        answered = requests
        println("system: permission dialog for ${requests.requestedPermissions.joinToString()}: declined")
        controllers.last().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controllers.last().start().resume()
    }

    private fun roots(): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest && v.isShown) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windowViews().forEach(::walk)
        return found
    }

    /** The windows of the top activity and its dialogs: those of the activities below are covered. */
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getMethod("getWindowViews").invoke(instance) as List<View>
        return views.filter { v -> controllers.dropLast(1).none { it.get().window.decorView === v } }
    }

    private fun nodes(): List<Pair<ViewRootForTest, SemanticsNode>> {
        val out = mutableListOf<Pair<ViewRootForTest, SemanticsNode>>()
        fun visit(root: ViewRootForTest, n: SemanticsNode) { out += root to n; n.children.forEach { visit(root, it) } }
        roots().forEach { visit(it, it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text)

    fun texts(): List<String> = nodes().flatMap { it.second.texts() }.filter { it.isNotBlank() }

    /** The clickable nodes on screen, in layout order. */
    fun clickables(): List<Pair<ViewRootForTest, SemanticsNode>> =
        nodes().filter { it.second.config.getOrNull(SemanticsActions.OnClick) != null && it.second.size.height > 0 }

    /** One line: each clickable's index, its texts or content descriptions, and its centre on screen. */
    fun describeClickables(): String = clickables().withIndex().joinToString("  ") { (i, n) ->
        val node = n.second
        val words = (listOf(node) + node.children).flatMap { it.texts() + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .filter(String::isNotBlank).distinct()
        val at = node.boundsInWindow.center
        "#$i ${words.joinToString("/").ifEmpty { "-" }} (${at.x.toInt()},${at.y.toInt()})"
    }

    /** Taps the [index]-th clickable of [clickables]. */
    fun tap(index: Int): AppHost {
        val (_, node) = clickables().getOrNull(index) ?: error("no clickable #$index: ${describeClickables()}")
        node.config[SemanticsActions.OnClick].action!!()
        return settle()
    }

    /** Scrolls the first scrollable container by [dy] pixels through its scroll action. */
    fun scroll(dy: Float): AppHost {
        val (_, node) = nodes().firstOrNull { it.second.config.getOrNull(SemanticsActions.ScrollBy) != null }
            ?: error("nothing to scroll on screen")
        node.config[SemanticsActions.ScrollBy].action!!(0f, dy)
        return settle()
    }

    /** Makes [packageName] an installed app that the launcher can start. */
    fun install(packageName: String): AppHost {
        val packageManager = shadowOf(activity.packageManager)
        packageManager.installPackage(PackageInfo().apply { this.packageName = packageName })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        packageManager.addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.MainActivity" }
        })
        return settle()
    }

    /** Taps the first shown text equal to [text] (else containing it), where a finger would. */
    fun tap(text: String): AppHost {
        val all = nodes()
        val (root, node) = all.firstOrNull { text in it.second.texts() }
            ?: all.firstOrNull { n -> n.second.texts().any { it.contains(text) } }
            ?: error("no text '$text' on screen: ${texts()}")
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        val action = clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action
        if (action != null) action() else touch(root.view, node)
        return settle()
    }

    private fun touch(view: View, node: SemanticsNode) {
        val center = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
    }

    /** Types into the focused text field (else the first one). */
    fun type(text: String): AppHost {
        val fields = nodes().map { it.second }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            ?: error("no text field on screen")
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        return settle()
    }

    fun back(): AppHost {
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return settle()
    }

    fun rotate(): AppHost {
        val landscape = activity.resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE
        org.robolectric.RuntimeEnvironment.setQualifiers(if (landscape) "+land" else "+port")
        activity.requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The activity is recreated with its saved state; its window is shown as the first start shows it.
        controllers.last().configurationChange().visible()
        return settle()
    }

    /** Hands a registered route to the app's own Navigator, as a deep link would. */
    fun route(route: String): AppHost {
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.getDeclaredField("navigatorProvider").apply { isAccessible = true }
        val navigator = (field.get(component) as javax.inject.Provider<*>).get() as Navigator
        navigator.navigate(NavigateData(route))
        return settle()
    }

    /** Closes every activity, as the system does when the task goes. */
    fun close() {
        while (controllers.isNotEmpty()) controllers.removeLast().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun finish(): AppHost {
        controllers.removeLast().pause().stop().destroy()
        return settle()
    }

    /** Draws every shown window of the app into one PNG. */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        if (decor.width == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windowViews().filter { it.isShown }.forEach { v ->
            val at = IntArray(2).also(v::getLocationOnScreen)
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); v.draw(canvas); canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
