package app.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import app.core.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** DataStore allows one instance per file in a process, so the tests share this one. */
object SharedStore {
    val dataSyncManager: DataSyncManager by lazy {
        val application: Application = ApplicationProvider.getApplicationContext()
        DataSyncManager(application, CoroutineScope(Dispatchers.Unconfined), UserPreferences(application), AnalyticsEventsManager(application))
    }
}
