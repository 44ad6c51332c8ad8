package app.repository

import androidx.test.core.app.ApplicationProvider
import app.core.DataSyncManager

/** DataStore allows one instance per file in a process, so the tests use the app's own. */
object SharedStore {
    val dataSyncManager: DataSyncManager
        get() = ApplicationProvider.getApplicationContext<com.zalbedex.app.BaseApplication>().dataSyncManager
}
