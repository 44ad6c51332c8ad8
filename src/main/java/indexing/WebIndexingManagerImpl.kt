package indexing

import android.app.Activity
import com.zalbedex.utils.Logger

/**
 * Stands in for the web-indexing SDK, which no registry serves: it keeps the opt-in and whether
 * the offer was shown in memory, and indexes nothing.
 */
class WebIndexingManagerImpl : WebIndexingManager {
    private var enabled = false
    private var dialogShown = false

    override fun start(activity: Activity) {
        Logger.log("WebIndexingManager-> start-> enabled: $enabled, dialogShown: $dialogShown")
    }

    override fun enable() {
        enabled = true
    }

    override fun disable() {
        enabled = false
    }

    override fun markDialogShown() {
        dialogShown = true
    }

    override fun startIndexing(onDone: () -> Unit) {
        enable()
        onDone()
    }
}
