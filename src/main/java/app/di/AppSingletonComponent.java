package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import notifications.EnergyFullReceiverInjector;
import notifications.EnergyRestoredReceiverInjector;
import notifications.ReturnReceiverInjector;

/**
 * The application's root component as the runtime and the injected classes see it.
 */
public abstract class AppSingletonComponent implements GeneratedComponent, BaseApplicationInjector,
        ReturnReceiverInjector, EnergyFullReceiverInjector, EnergyRestoredReceiverInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
}
