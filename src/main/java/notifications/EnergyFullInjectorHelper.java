/*
 * Sets an EnergyFullNotificationReceiver's notificationManager field directly, for the injection
 * code to call.
 */
package notifications;

import com.zalbedex.notifications.EnergyFullNotificationReceiver;

public abstract class EnergyFullInjectorHelper {
    public static void injectDependency(EnergyFullNotificationReceiver receiver, NotificationManager notificationManager) {
        receiver.notificationManager = notificationManager;
    }
}
