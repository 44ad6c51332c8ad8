/*
 * Sets an EnergyRestoredNotificationReceiver's notificationManager field directly, for the
 * injection code to call.
 */
package notifications;

import com.zalbedex.notifications.EnergyRestoredNotificationReceiver;

public abstract class EnergyRestoredInjectorHelper {
    public static void injectDependency(EnergyRestoredNotificationReceiver receiver, NotificationManager notificationManager) {
        receiver.notificationManager = notificationManager;
    }
}
