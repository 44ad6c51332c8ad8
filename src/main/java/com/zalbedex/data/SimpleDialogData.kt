/*
 * Immutable text holder for a dialog's title, message and two button labels.
 */
package com.zalbedex.data

data class SimpleDialogData(
    val title: String = "",
    val message: String = "",
    val positive: String = "",
    val negative: String = ""
)
