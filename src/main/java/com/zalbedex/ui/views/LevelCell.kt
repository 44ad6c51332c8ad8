/*
 * Builds one tappable level row from the Level's own queries: isNormalLocked,
 * getStarsLeftToUnlock, getProgress and getProgressText. The single locked flag picks both the
 * background and what fills the second line: the stars still needed, or a progress bar with its
 * text.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalbedex.data.enums.LevelType
import com.zalbedex.data.model.file.Level
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ProgressStyle
import com.zalbedex.utils.clickableSingle
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * One row of a level list: the level's first image, its name and either its progress or, while
 * the player's [stars] are too few, the stars still needed. A tap reports the level.
 */
@Composable
fun LevelCell(
    level: Level,
    stars: Int = 0,
    onLevelClicked: (Level) -> Unit
) {
    // locked is computed once and drives both the background and the content, so the two always
    // agree.
    val locked = level.isNormalLocked(stars)
    val background = when {
        // The Vip check comes first, so a Vip level keeps the Vip background even when it is
        // locked, while its content still follows locked.
        level.type == LevelType.Vip.type -> ButtonBrush.VipLevelBg
        locked -> ButtonBrush.LockedLevelBg
        else -> ButtonBrush.UnlockLevelBg
    }
    val shape = RoundedCornerShape(12.sdp)

    // clip comes before background and clickableSingle, so the fill and the touch feedback stay
    // inside the rounded shape. padding comes after them, so the padded edge is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(background.horizontalBrush, shape)
            .clickableSingle { onLevelClicked(level) }
            .padding(8.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.sdp)
    ) {
        ImageBox(
            modifier = Modifier.size(60.sdp),
            imageUrl = level.getImageUrl()
        )
        // weight(1f) gives the text column all the width left after the 60.sdp image and the 8.sdp
        // gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.sdp)
        ) {
            DefaultText(
                modifier = Modifier.fillMaxWidth(),
                text = level.getLevelName(),
                fontSize = 18.ssp,
                contentAlignment = Alignment.CenterStart,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
            if (locked) {
                // NextLevelToUnlock receives the stars still needed, from
                // getStarsLeftToUnlock(stars), as level, and an empty levelName.
                NextLevelToUnlock(
                    levelName = "",
                    level = level.getStarsLeftToUnlock(stars)
                )
            } else {
                DefaultLinearProgressBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.sdp),
                    progress = level.getProgress(),
                    progressColor = ProgressStyle.Level,
                    trackHeight = 8.sdp
                ) {
                    // The progress text goes in the bar's content slot, on one line at 11.ssp,
                    // sized with fillMaxSize.
                    DefaultText(
                        modifier = Modifier.fillMaxSize(),
                        text = level.getProgressText(),
                        fontSize = 11.ssp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun LevelCellPreview() {
    // stars is left at its default of 0, so the preview shows a default level as it looks to a
    // player with no stars.
    LevelCell(level = Level.createDefaultLevel(), onLevelClicked = {})
}
