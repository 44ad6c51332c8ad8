/*
 * Level and formatted price are var, so either can change after construction.
 */
package com.zalbedex.data.ui

import com.zalbedex.data.model.file.Level

data class VipDialogData(
    var level: Level = Level.createDefaultLevel(),
    var vipPriceFormatted: String = ""
)
