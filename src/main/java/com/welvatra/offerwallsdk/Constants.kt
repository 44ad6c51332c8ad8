/*
 * Holds the drawable resource id used as the close icon.
 */
package com.welvatra.offerwallsdk

import com.zalbedex.R

object Constants {
    val CLOSE_ICON = R.drawable.ic_close
}
