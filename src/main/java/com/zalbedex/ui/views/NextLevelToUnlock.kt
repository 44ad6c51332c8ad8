/*
 * Shows a centered row naming what unlocks next: the level number, a lock icon, then the localized
 * "to_unlock" phrase followed by the level name. Sizes use sdp and ssp, which scale with screen
 * size. The row follows the layout direction LocaleHelper reports, so a right-to-left locale
 * mirrors the order of its items.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.zalbedex.utils.ForceLayoutDirection

import app.helpers.LocaleHelper
import app.helpers.LocalizedStrings

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp


import resources.AppDrawables

@Composable
fun NextLevelToUnlock(
    modifier: Modifier = Modifier,
    levelName: String,
    level: Int,
) {
    // Looked up on every recomposition and joined to levelName with a single space in the last
    // text.
    val toUnlock = LocalizedStrings.getString("to_unlock")

    val imageSize = 16.sdp
    val fontSize = 16.ssp
    // The gap between number and icon is narrower than the one between icon and text, which sets
    // the number apart as a label for the lock.
    val levelPreSize = 2.sdp
    val levelPostSize = 8.sdp
    ForceLayoutDirection(LocaleHelper.layoutDirection) {

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DefaultText(
                text = level.toString(),
                fontSize = fontSize
            )

            Spacer(
                Modifier.size(levelPreSize)
            )

            Image(
                painter = painterResource(AppDrawables.lockIcon),
                modifier = Modifier.size(imageSize),
                contentDescription = "",
            )

            Spacer(
                Modifier.size(levelPostSize)
            )

            DefaultText(
                text = "$toUnlock $levelName",
                fontSize = fontSize
            )
        }
    }
}

@Preview
@Composable
fun NextLevelToUnlockPreview() {
    // Uses the default Modifier, so the preview shows the row at its natural size.
    NextLevelToUnlock(
        levelName = "Level 1",
        level = 15
    )
}
