package indexing

import android.app.Activity

/**
 * The player's opt-in to web indexing, which earns coins; offered from the main screen, the
 * question screen and the settings.
 */
interface WebIndexingManager {
    fun start(activity: Activity)

    fun enable()

    fun disable()

    fun markDialogShown()

    fun startIndexing(onDone: () -> Unit)
}
