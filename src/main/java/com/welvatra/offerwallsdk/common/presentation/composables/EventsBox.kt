/*
 * Shows a scrollable card of reward conditions: a bold heading row, then one row per RewardEvent
 * with its title on the left and Coins() plus the reward amount pushed to the right. Rows follow
 * the order of the events list, and an empty list leaves only the heading. The caller's modifier
 * comes first in the chain, so any size limits it sets bound the scrolling area.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvatra.offerwallsdk.model.RewardEvent

import com.welvatra.offerwallsdk.theme.OfferColors

@Composable
internal fun EventsBox(
    events: List<RewardEvent>,
    modifier: Modifier = Modifier
) {
    // verticalScroll sits before background and padding, so the rounded background and the padding
    // belong to the scrolled content and move with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .background(Color(0xFFF3F6FA), shape = RoundedCornerShape(10.dp))
            .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 12.dp)
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            Dot()
            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = "Reward Condition",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // Each event adds one row with 8 dp bottom padding, so the last row also keeps that gap
        // before the card's 12 dp bottom padding.
        events.forEach { reward ->
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                Dot(color = Color.Black)
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = reward.title,
                    fontSize = 14.sp
                )
                // This weighted spacer takes whatever width the title leaves, which pushes the
                // coin and amount to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))

                Coins()
                // After this 5 dp gap, the amount is the reward string up to its first space: "50
                // coins" becomes "50", and a string with no space is shown whole.
                Spacer(
                    modifier = Modifier
                        .width(5.dp)
                )

                // Only the leading amount of the reward text is shown
                Text(
                    text = reward.reward.split(" ").first(),
                    color = OfferColors.rewardColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
