// Stand-in for Google Mobile Ads' banner view (not served): an empty FrameLayout whose every load succeeds.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/** loadAd reports onAdLoaded, then onAdImpression and a zero-valued paid event, each posted to the main thread. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var adSize: AdSize? = null
    private var destroyed = false
    private val main = Handler(Looper.getMainLooper())

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        main.post {
            if (destroyed) return@post
            responseInfo = ResponseInfo(null)
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
            onPaidEventListener?.onPaidEvent(AdValue(0, "USD", 0L))
        }
    }

    fun destroy() {
        destroyed = true
        main.removeCallbacksAndMessages(null)
    }
}
