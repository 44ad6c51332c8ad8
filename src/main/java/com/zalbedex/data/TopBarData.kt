/*
 * Values for the top bar: coin and star texts, button kind, optional level and plus-button switch.
 */
package com.zalbedex.data

import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.file.Level

data class TopBarData(
    val coins: String,
    val stars: String,
    val topBarButton: TopBarButton,
    val level : Level? = null,
    val showPlusBtn : Boolean = true
)
