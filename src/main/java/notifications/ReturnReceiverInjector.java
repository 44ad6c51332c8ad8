/*
 * Component entry point that injects a ReturnNotificationReceiver, cast to by ReturnReceiver.
 */
package notifications;

import com.zalbedex.notifications.ReturnNotificationReceiver;

public interface ReturnReceiverInjector {
    void injectReturnReceiver(ReturnNotificationReceiver receiver);
}
