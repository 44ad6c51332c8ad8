/*
 * Base for a broadcast receiver that has the Hilt component for its context inject dependencies on
 * the first broadcast, then passes each broadcast on to BaseReceiver.
 */
package notifications;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.zalbedex.notifications.ReturnNotificationReceiver;


import receivers.BaseReceiver;

public abstract class ReturnReceiver extends BaseReceiver {
    private final Object lock = new Object();
    private volatile boolean injected = false;

    // Injects dependencies once, double-checked under the lock.
    protected void injectOnce(Context context) {
        // The volatile flag lets later broadcasts skip the lock, and the second check stops two
        // threads from both injecting; the instance must be a ReturnNotificationReceiver or the
        // cast fails.
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((ReturnReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReturnReceiver((ReturnNotificationReceiver) UnsafeCasts.unsafeCast(this));
                    this.injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.injectOnce(context);
        super.onReceive(context, intent);
    }
}
