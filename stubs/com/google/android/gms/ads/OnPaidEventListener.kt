// Stand-in for Google Mobile Ads' paid-event listener (not served).
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
