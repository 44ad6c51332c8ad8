/*
 * Renders a fixed row of three equally wide eligibility boxes, each pairing an icon from
 * EligibilityIcons with a short label. The pairs are built in each composition and walked in list
 * order, so their order in the list is their left-to-right order on screen.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvatra.offerwallsdk.EligibilityIcons

@Composable
internal fun EligibilityRules(
    modifier: Modifier = Modifier
) {
    // Each pair is destructured below as (text, iconId), and the label text is also what
    // identifies the last box.
    val list = listOf(
        "New Users" to EligibilityIcons.newUsers,
        "No VPN/Proxy" to EligibilityIcons.noVpnProxy,
        "No Emulators" to EligibilityIcons.noEmulators
    )

    Row {
        // weight(1f) on every box makes the Row split the width left after the spacers equally, so
        // each box gets one third.
        list.forEach { (text, iconId) ->
            Column(
                modifier = Modifier
                    .height(70.dp)
                    .background(Color(0xFFF3F6FA), shape = RoundedCornerShape(10.dp))
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The 18 dp icon, the 7 dp gap and the 10 sp label are centred as a group inside
                // the 70 dp box by the Column's alignment and arrangement.
                MyImage(
                    data = iconId,
                    modifier = Modifier
                        .size(18.dp)
                )

                Spacer(modifier = Modifier.height(7.dp))

                Text(
                    text = text,
                    fontSize = 10.sp
                )
            }

            // Gap between rule boxes, none after the last one
            if (text != list.last().first) {
                // With the three labels above, this adds two 5 dp gaps, after the first and second
                // boxes.
                Spacer(
                    modifier = Modifier
                        .width(5.dp)
                )
            }
        }
    }
}
