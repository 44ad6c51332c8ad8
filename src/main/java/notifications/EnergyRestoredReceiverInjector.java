/*
 * Component entry point that injects an EnergyRestoredNotificationReceiver, cast to by
 * EnergyRestoredReceiver.
 */
package notifications;

import com.zalbedex.notifications.EnergyRestoredNotificationReceiver;

public interface EnergyRestoredReceiverInjector {
    void injectEnergyRestoredReceiver(EnergyRestoredNotificationReceiver receiver);
}
