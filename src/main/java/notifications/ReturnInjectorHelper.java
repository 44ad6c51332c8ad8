/*
 * Sets a ReturnNotificationReceiver's notificationManager field directly, for the injection code
 * to call.
 */
package notifications;

import com.zalbedex.notifications.ReturnNotificationReceiver;

public abstract class ReturnInjectorHelper {
    public static void injectDependency(ReturnNotificationReceiver receiver, NotificationManager notificationManager) {
        receiver.notificationManager = notificationManager;
    }
}
