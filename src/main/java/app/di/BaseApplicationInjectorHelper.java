/*
 * Each static method assigns one dependency to one field of a BaseApplication instance. No checks
 * are made, so whatever value is passed is stored as is.
 */
package app.di;

import app.core.AnalyticsEventsManager;
import app.core.DataSyncManager;

import kotlinx.coroutines.CoroutineScope;

/**
 * Writes the graph's instances into the application's fields.
 */
public final class BaseApplicationInjectorHelper {
    public static void injectAnalyticsEventsManager(com.zalbedex.app.BaseApplication instance, AnalyticsEventsManager analyticsEventsManager) {
        instance.analyticsEventsManager = analyticsEventsManager;
    }

    public static void injectDataSyncManager(com.zalbedex.app.BaseApplication instance, DataSyncManager dataSyncManager) {
        instance.dataSyncManager = dataSyncManager;
    }

    public static void injectAppScope(com.zalbedex.app.BaseApplication instance, CoroutineScope appScope) {
        instance.appScope = appScope;
    }

    /**
     * The private constructor keeps this holder of static setters from being instantiated.
     */
    private BaseApplicationInjectorHelper() {
    }
}
