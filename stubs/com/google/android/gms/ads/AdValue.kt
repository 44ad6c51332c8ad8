// Stand-in for Google Mobile Ads' paid-event value (not served): revenue in micros, currency and precision.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
