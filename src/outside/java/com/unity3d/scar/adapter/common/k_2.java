/*
 * Abstract ad adapter that forwards loading and setup to the object in field a and shows ads
 * cached in map b by placement id. Field a is not set here, so it must be assigned before a or b
 * is called. Showing looks up the placement, reports a no-ad error through the handler when
 * absent, and otherwise stores the ad in c and calls show inside a Runnable handed to l_2.a.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class k_2 implements f_2 {
    protected ua.c_2 a;
    protected Map b = new ConcurrentHashMap<>();
    protected d_2 d;
    protected ta.a_2 c;

    public k_2(d_2 errorHandler) {
        this.d = errorHandler;
    }

    @Override
    public void a(Context context, String bidResponse, ta.d_2 adWrapper, ua.b_2 adLoadCallback) {
        a.a(context, bidResponse, adWrapper, adLoadCallback);
    }

    @Override
    public void b(Context context, boolean testMode, ua.b_2 initCallback) {
        a.b(context, testMode, initCallback);
    }

    @Override
    public void e(final Activity activity, final String adUnitId, String placementId) {
        ta.a_2 ad = (ta.a_2) b.get(placementId);
        if (ad == null) {
            d.handleError(
                    b_2.f(placementId, adUnitId, "Could not find ad for placement '" + placementId + "'.")
            );
            return;
        }

        // The Runnable reads the ad back through c on the enclosing instance, so a later show call
        // can replace it before the Runnable runs.
        this.c = ad;
        l_2.a(new Runnable() {
            @Override
            public void run() {
                k_2.this.c.show(activity);
            }
        });
    }
}
