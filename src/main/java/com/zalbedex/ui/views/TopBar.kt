/*
 * Picks the left icon from the TopBarButton, then lays out one padded row: the icon button, the
 * star icon and count, a weighted level-name slot, and the coin group. All counts arrive as
 * ready-made strings in TopBarData. Besides drawing, the bar writes its coin icon's root position
 * into the shared AppValues each time that icon is placed.
 */
package com.zalbedex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalbedex.R
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.utils.clickableSingle
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import helpers.AppValues
import resources.AppDrawables

/**
 * The bar on top of every screen: the settings, back or close button ([onClick]), the stars, the
 * level name when [TopBarData.level] is set, and the coins ([onCoinsClick], with a plus button when
 * [TopBarData.showPlusBtn]). The coin icon's place is where the coin animation flies.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    data: TopBarData,
    onClick: () -> Unit,
    onCoinsClick: () -> Unit
) {
    val buttonSize = 36.sdp
    val iconSize = 22.sdp
    val fontSize = 18.ssp
    // This when has no else branch and is used as a value, so every TopBarButton value must have
    // an icon here or the code will not compile.
    val buttonIcon = when (data.topBarButton) {
        TopBarButton.Settings -> R.drawable.ic_settings
        TopBarButton.Back -> R.drawable.ic_back
        TopBarButton.Close -> R.drawable.ic_close
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.sdp, vertical = 6.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.sdp)
    ) {
        // Whichever icon is shown, the button calls the same onClick.
        DefaultButton(
            defaultButtonContentType = DefaultButtonContentType.Icon,
            width = buttonSize,
            height = buttonSize,
            buttonColor = ButtonStyle.Blue,
            iconResId = buttonIcon,
            buttonClick = onClick
        )
        Image(
            painter = painterResource(id = AppDrawables.starFilled),
            contentDescription = "",
            modifier = Modifier.size(iconSize)
        )
        DefaultText(text = data.stars, fontSize = fontSize, maxLines = 1)
        // weight(1f) lets the name take all the free width, which pushes the coin group to the
        // right end. With no level the text is empty but still holds that width.
        DefaultText(
            modifier = Modifier.weight(1f),
            text = data.level?.getLevelName().orEmpty(),
            fontSize = fontSize,
            maxLines = 1
        )
        // The whole coin group is tappable. The plus button inside it also calls onCoinsClick on
        // its own.
        Row(
            modifier = Modifier.clickableSingle { onCoinsClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.sdp)
        ) {
            // positionInRoot gives the icon's top-left corner in root pixels and is recorded again
            // on every placement. AppValues holds only one offset, so the TopBar placed most
            // recently decides the target.
            Image(
                painter = painterResource(id = AppDrawables.coinIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(iconSize)
                    // The coin animation flies its coins here.
                    .onGloballyPositioned { AppValues.setCoinTargetOffset(it.positionInRoot()) }
            )
            DefaultText(text = data.coins, fontSize = fontSize, maxLines = 1)
            if (data.showPlusBtn) {
                // The plus button is a square the size of the icons, so it lines up with the coin
                // image.
                DefaultButton(
                    defaultButtonContentType = DefaultButtonContentType.Text,
                    width = iconSize,
                    height = iconSize,
                    buttonColor = ButtonStyle.Green,
                    descriptionTextResId = "+",
                    descriptionTextSize = 16.ssp,
                    buttonClick = onCoinsClick
                )
            }
        }
    }
}

@Preview
@Composable
fun TopBarPreview() {
    // Fixed sample strings with the settings icon, showing the bar without any view model.
    TopBar(
        data = TopBarData(coins = "120", stars = "7", topBarButton = TopBarButton.Settings),
        onClick = {},
        onCoinsClick = {}
    )
}
