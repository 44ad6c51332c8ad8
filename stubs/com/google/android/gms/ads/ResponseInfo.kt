// Stand-in for Google Mobile Ads' response info (not served): no mediation adapter is involved locally.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
