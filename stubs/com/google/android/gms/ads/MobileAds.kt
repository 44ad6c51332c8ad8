// Stand-in for Google Mobile Ads' entry point (not served): initialising does nothing; ads are served locally.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
