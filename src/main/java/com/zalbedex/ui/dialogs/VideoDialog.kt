/*
 * Builds a dialog that shows progress through rewarded-video levels and offers a button to watch
 * another video. VideoDialog derives both the current and the next RewardedLevel from the single
 * rewardedVideoCounter in VideoDialogData. It then lays out a title, an image, an optional
 * progress bar with a card of upcoming rewards, a row with the current level's rewards, a message
 * and the watch button. It keeps no state of its own: every value is recomputed on each
 * composition from the data passed in, and clicks and dismissal go straight out through the two
 * callbacks. VideoDialogPreview renders it with a default-constructed VideoDialogData.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.helpers.LocalizedStrings

import com.zalbedex.data.RewardedLevel
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.getCurrentRewardedLevel
import com.zalbedex.data.getNextRewardedLevel
import com.zalbedex.data.ui.VideoDialogData
import com.zalbedex.ui.AppColors
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.ProgressStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultLinearProgressBar
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.utils.dropShadow
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp

import resources.AppDrawables

/**
 * Both levels are derived from the same counter, so the bar, the reward card and the reward row
 * reflect one counter value. The button only reports the click, and a new count appears only once
 * the caller passes new data.
 */
@Composable
fun VideoDialog(
    videoDialogData: VideoDialogData,
    onWatchedClicked: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Texts are looked up by key on every composition; x_coins and x_hints below take the amount
    // as their single argument.
    val title = LocalizedStrings.getString("video_dialog_title")
    val message = LocalizedStrings.getString("video_dialog_message")
    val btnText = LocalizedStrings.getString("video_dialog_btn")
    val currentRewardedLevel: RewardedLevel =
        getCurrentRewardedLevel(videoDialogData.rewardedVideoCounter)
    val nextRewardedLevel: RewardedLevel =
        getNextRewardedLevel(videoDialogData.rewardedVideoCounter)

    DefaultDialog(onDismissRequest = { onDismissRequest() }) {

        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DefaultText(
                text = title,
                fontSize = 34.sp
            )
            Spacer(modifier = Modifier.size(16.dp))

            Image(
                painter = painterResource(id = AppDrawables.videoDialogImage),
                modifier = Modifier.size(120.dp),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.size(16.dp))

            // On the last level there is no next level to work toward, so the bar, the reward card
            // and their trailing spacer are all left out, while the reward row below still shows
            // the current level.
            if (!currentRewardedLevel.isLast) {
                val cornerRadius = 30.dp
                val borderSize = cornerRadius.percentOfDp(50.0)
                // The Box stacks its children: the bar is centered at 80% of the width, and the
                // reward column aligned to CenterEnd sits over the bar's right end rather than
                // beside it.
                Box {
                    // Progress towards the next rewarded level
                    val progress = currentRewardedLevel.getProgress(
                        videoDialogData.rewardedVideoCounter
                    )
                    // The pair's first value is divided by its second, and converting the second
                    // to Float forces float division, so 3 and 5 give 0.6 instead of integer 0.
                    // The same pair is printed as 3/5 on the bar.
                    DefaultLinearProgressBar(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.8f)
                            .height(cornerRadius),
                        progress = progress.first / progress.second.toFloat(),
                        progressColor = ProgressStyle.Video,
                        trackHeight = borderSize
                    ) {
                        // 18.sp() calls the imported com.zalbedex.utils.sp function, unlike the
                        // Compose sp property used for the other text sizes.
                        DefaultText(
                            modifier = Modifier
                                .align(Alignment.Center),
                            text = "${progress.first}/${progress.second}",
                            fontSize = 18.sp()
                        )
                    }

                    // featureCardSize sizes each reward icon box and is reused as the corner
                    // radius of the column's background and border shapes; corner pads the coin
                    // icon inside its box.
                    val featureCardSize = 35.dp
                    val corner = featureCardSize.percentOfDp(5.0)
                    // Rewards granted at the next rewarded level
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .dropShadow(Color.Black, featureCardSize, 2.dp)
                            .background(AppColors.swatch76, RoundedCornerShape(featureCardSize))
                            .border(1.dp, Color.Transparent, RoundedCornerShape(featureCardSize))
                            .padding(4.dp)
                    ) {
                        // The coin card is always shown inside the reward column and is labeled
                        // with the next level's coins, e.g. +50 when nextRewardedLevel.coins is
                        // 50.
                        Box(
                            modifier = Modifier
                                .size(featureCardSize),
                        ) {
                            Image(
                                painter = painterResource(id = AppDrawables.coinIcon),
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(corner),
                                contentDescription = ""
                            )

                            DefaultText(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter),
                                text = "+${nextRewardedLevel.coins}",
                                fontSize = 14.sp
                            )
                        }
                        // The hint card appears only when the next level grants at least one hint,
                        // so a coins-only level shows a single card.
                        if (nextRewardedLevel.hints > 0) {
                            Box(
                                modifier = Modifier
                                    .size(featureCardSize),
                            ) {
                                Image(
                                    painter = painterResource(id = AppDrawables.hintIcon),
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    contentDescription = ""
                                )

                                DefaultText(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter),
                                    text = "+${nextRewardedLevel.hints}",
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // This row shows the current level's reward, not the next one's. The plus sign and
                // hint text are added only when hints is above zero, giving the coin text, then +,
                // then the hint text.
                val coinText =  LocalizedStrings.getString("x_coins",
                    args = listOf(currentRewardedLevel.coins.toString()))
                DefaultText(
                    text = coinText,
                    fontSize = 18.sp,
                    color = Color.Gray
                )

                if (currentRewardedLevel.hints > 0) {
                    val hintsText = LocalizedStrings.getString("x_hints",
                        args = listOf(currentRewardedLevel.hints.toString()))
                    DefaultText(
                        text = "+",
                        fontSize = 18.sp,
                        color = Color.Gray
                    )
                    DefaultText(
                        text = hintsText,
                        fontSize = 18.sp,
                        color = Color.Gray
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.dp))

            DefaultText(
                text = message,
                modifier = Modifier.padding(horizontal = 16.dp),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.size(16.dp))
            // descriptionTextResId receives the string already looked up above, and the click goes
            // straight to onWatchedClicked.
            DefaultButton(
                defaultButtonContentType = DefaultButtonContentType.Text,
                width = 120.dp,
                height = 50.dp,
                buttonColor = ButtonStyle.Green,
                descriptionTextResId = btnText,
                buttonClick = onWatchedClicked
            )
        }
    }
}

@Preview
@Composable
fun VideoDialogPreview() {
    // The preview passes no-op callbacks, so tapping the button or dismissing does nothing there.
    VideoDialog(videoDialogData = VideoDialogData(), {}, {})
}
