/*
 * Component entry point that injects an EnergyFullNotificationReceiver, cast to by
 * EnergyFullReceiver.
 */
package notifications;

import com.zalbedex.notifications.EnergyFullNotificationReceiver;

public interface EnergyFullReceiverInjector {
    void injectEnergyFullReceiver(EnergyFullNotificationReceiver receiver);
}
