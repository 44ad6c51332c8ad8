package com.zalbedex.app

import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * The application named in the manifest; the graph fills its fields before onCreate runs.
 */
class BaseApplication : app.di.BaseApplication() {
    @Inject
    lateinit var analyticsEventsManager: AnalyticsEventsManager

    @Inject
    lateinit var dataSyncManager: DataSyncManager

    @Inject
    lateinit var appScope: CoroutineScope
}
