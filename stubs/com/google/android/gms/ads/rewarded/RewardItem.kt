// Stand-in for Google Mobile Ads' reward (not served): an amount and a type.
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
