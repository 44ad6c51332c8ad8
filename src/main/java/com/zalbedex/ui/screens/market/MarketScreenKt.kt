/*
 * Draws the store screen and turns every tap on it into a view-model event, keeping no state of
 * its own. MarketScreen reads UiState and BaseUiState, shows VipDialog on top when the state asks
 * for it, and stacks the top bar, the VIP row and the remove-ads row. A scrolling list of
 * consumable packs and then social-network rewards fills the space below. Each row builds its own
 * sizes from a row height that depends on orientation. Clicks go through small emit helpers that
 * wrap them in MarketViewModel.UiEvent or BaseUiEvent, so the screen holds nothing between
 * recompositions.
 */
package com.zalbedex.ui.screens.market

import android.content.res.Configuration

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility

import com.zalbedex.R
import com.zalbedex.data.TopBarData
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.SocialNetwork
import com.zalbedex.data.enums.TopBarButton
import com.zalbedex.data.model.file.Level
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.ButtonBrush
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.dialogs.VipDialog
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultText
import com.zalbedex.ui.views.TopBar
import com.zalbedex.utils.percentOfDp
import com.zalbedex.utils.sp

import ir.kaaveh.sdpcompose.sdp

import app.helpers.LocalizedStrings

/**
 * Built once when the file is first used and shared by every recomposition and row; each cell type
 * picks one of these three backgrounds.
 */
private val marketVipBgBrush = ButtonBrush.MarketVipBg.verticalBrush
private val marketRemoveAdsBgBrush = ButtonBrush.MarketRemoveAdsBg.verticalBrush
private val marketNormalBgBrush = ButtonBrush.MarketNormalBg.verticalBrush

/**
 * The inset in sdp on both sides of each cell, also used as the vertical gap between rows and as
 * the list's bottom padding.
 */
private const val MARKET_CELL_PADDING_SDP = 4
/**
 * The gap in sdp between a cell's edge and its children, and between neighbouring children inside
 * a cell.
 */
private const val MARKET_CELL_SPACING_SDP = 10

/**
 * Stateless: it renders the given states and reports every interaction through onEvent for market
 * actions and onBaseEvent for the shared top-bar close.
 */
@Composable
fun MarketScreen(
    uiState: MarketViewModel.UiState,
    baseUiState: BaseScreenViewModel.BaseUiState,
    onEvent: (MarketViewModel.UiEvent) -> Unit,
    onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit
) {
    val cardPadding = MARKET_CELL_PADDING_SDP.sdp

    // Vip dialog
    if (uiState.showVipDialog) {
        // Shown only while uiState.showVipDialog is true, so hiding it depends on the view model
        // clearing that flag after OnVipDialogDismissed or OnVipDialogSubscribeClicked.
        VipDialog(
            data = uiState.vipDialogData,
            onSubscribeClicked = {
                emitVipDialogSubscribeClicked(onEvent, it)
            },
            onDismiss = {
                emitVipDialogDismissed(onEvent)
            }
        )
    }

    // Column gives each child what height is left after earlier ones, so the top bar and the VIP
    // and remove-ads rows stay fixed while only the LazyColumn below scrolls.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(cardPadding)
    ) {
        // TopBar
        TopBar(
            data = TopBarData(
                baseUiState.coinsString,
                baseUiState.starsString,
                TopBarButton.Close,
                null,
                false
            ),
            onClick = {
                emitTopBarBackClicked(onBaseEvent)
            },
            onCoinsClick = {}
        )

        // The VIP row is always present; when the user is already VIP it stays on screen but stops
        // reacting, as Vip itself handles.
        Vip(
            isVip = uiState.isVip,
            onVipClicked = { emitVipClicked(onEvent) },
            onVipLongClicked = { emitVipLongClicked(onEvent) }
        )
        // Once ads are removed the row leaves the layout entirely, and the list below moves up by
        // its height.
        if (!uiState.isRemovedAds) {
            RemoveAds(
                removeAdsFormattedPrice = uiState.removeAdsFormattedPrice,
                onRemoveAdsClicked = { emitRemoveAdsClicked(onEvent) }
            )
        }

        // fillMaxSize here takes whatever height the rows above left over; the bottom content
        // padding keeps the last row off the bottom edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = cardPadding),
            verticalArrangement = Arrangement.spacedBy(cardPadding)
        ) {
            // Adds consumable packs first and social-network rows after them, each group in the
            // order of its list.
            populateLazyColumn(
                uiState = uiState,
                onEvent = onEvent
            )
        }
    }
}

@Composable
fun MarketScreenPreview() {
    // Fills both lists with every MarketItem and SocialNetwork value so each kind of row renders
    // at least once; all other state fields keep their defaults.
    val uiState = MarketViewModel.UiState(
        marketItemList = MarketItem.values().toList().toMutableStateList(),
        socialNetworkList = SocialNetwork.values().toList().toMutableStateList()
    )
    val baseUiState = BaseScreenViewModel.BaseUiState()
    // Empty lambdas make every tap in this preview do nothing.
    MarketScreen(uiState, baseUiState, {}, {})
}

/**
 * One purchasable pack row: icon, reward amount, an optional discount badge and a price button,
 * all reporting the same MarketItem when tapped.
 */
@Composable
fun ConsumableItem(
    marketItem: MarketItem,
    onConsumableItemClicked: (MarketItem) -> Unit
) {
    val buttonTextMore = LocalizedStrings.getString("more")
    val cellPadding = MARKET_CELL_PADDING_SDP.sdp
    val spacing = MARKET_CELL_SPACING_SDP.sdp
    // Landscape rows are shorter, and every size below is derived from this height, so the whole
    // cell scales with it.
    val rowHeight = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        50.sdp
    } else {
        30.sdp
    }
    // Taken as a percentage of the row, a portrait row of 50 sdp gives a 40 sdp icon, a 20 sdp
    // reward font, a 25 sdp button height and a 40 sdp badge.
    val iconSize = rowHeight.percentOfDp(80.0)
    val rewardFontSize = rowHeight.percentOfDp(40.0).sp()
    val buttonHeight = rowHeight.percentOfDp(50.0)
    // The width is 270 percent of the button height, so a 25 sdp tall button in portrait is 67.5
    // sdp wide; in landscape 15 sdp becomes 40.5 sdp.
    val buttonWidth = buttonHeight.percentOfDp(270.0)
    val buttonFontSize = buttonHeight.percentOfDp(60.0).sp()
    val discountBoxSize = rowHeight.percentOfDp(80.0)
    val discountFontSize = discountBoxSize.percentOfDp(25.0).sp()
    val moreFontSize = discountBoxSize.percentOfDp(20.0).sp()
    val moreTextPadding = discountBoxSize.percentOfDp(5.0)

    // Padding comes before background, so the rounded background is inset by cellPadding; clip
    // comes before clickable, so the press ripple follows the rounded corners.
    val cellModifier = Modifier
        .height(rowHeight)
        .fillMaxWidth()
        .padding(
            start = cellPadding,
            end = cellPadding
        )
        .background(
            brush = marketNormalBgBrush,
            shape = getCellBackgroundShape()
        )
        .clip(getCellBackgroundShape())
        .clickable {
            // Tapping anywhere on the cell buys the same pack as the price button does, so both
            // paths lead to one event type for this item.
            emitConsumableItemClicked(onConsumableItemClicked, marketItem)
        }

    ConstraintLayout(
        modifier = cellModifier
    ) {
        // Horizontal chain: icon at the start, reward text between the icon and the badge, badge
        // just before the button, and the button at the end.
        val (cartIcon, rewardValue, discountBoxBackground, buttonClick) = createRefs()

        Image(
            modifier = Modifier
                .size(iconSize)
                .constrainAs(cartIcon) {
                    start.linkTo(parent.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(marketItem.imageRes),
            contentDescription = ""
        )

        DefaultText(
            modifier = Modifier
                .constrainAs(rewardValue) {
                    start.linkTo(cartIcon.end, margin = spacing)
                    // The reward text ends at the badge even when the badge is hidden, because
                    // Invisible keeps the badge in the layout, so the text gets the same width in
                    // every pack row.
                    end.linkTo(discountBoxBackground.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            text = marketItem.rewardAmount.toString(),
            fontSize = rewardFontSize,
            contentAlignment = Alignment.CenterStart,
            maxLines = 1
        )

        // The badge is a gold image with the discount and the word "more" stacked in its centre.
        Box(
            modifier = Modifier
                .size(discountBoxSize)
                .constrainAs(discountBoxBackground) {
                    end.linkTo(buttonClick.start, margin = spacing)
                    centerVerticallyTo(parent)
                    // A pack with no discount keeps the badge's place but shows none.
                    visibility = if (marketItem.discountPercent != 0) Visibility.Visible else Visibility.Invisible
                },
            contentAlignment = Alignment.Center,
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.ic_purchases_gold_bg),
                contentDescription = ""
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Prints the raw percent with a sign, so a discountPercent of 20 reads "20%".
                DefaultText(
                    text = "${marketItem.discountPercent}%",
                    fontSize = discountFontSize,
                    maxLines = 1
                )
                DefaultText(
                    modifier = Modifier.padding(
                        start = moreTextPadding,
                        end = moreTextPadding
                    ),
                    text = buttonTextMore,
                    fontSize = moreFontSize,
                    maxLines = 1
                )
            }
        }

        // The label is the pack's formatted price; the button sits at the cell's end with the same
        // margin the icon has at the start.
        DefaultButton(
            modifier = Modifier.constrainAs(buttonClick) {
                end.linkTo(parent.end, margin = spacing)
                centerVerticallyTo(parent)
            },
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = buttonWidth,
            height = buttonHeight,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = marketItem.priceFormatted,
            descriptionTextSize = buttonFontSize,
            buttonClick = {
                emitConsumableItemClicked(onConsumableItemClicked, marketItem)
            }
        )
    }
}

/**
 * Marked composable so it can read 4.sdp; a new shape is built on each call, and each cell calls
 * it once for the background and once for the clip.
 */
@Composable
private fun getCellBackgroundShape() = RoundedCornerShape(4.sdp)

/**
 * A reward row for one social network: a fixed icon, the reward amount, and that network's own
 * button image on the right.
 */
@Composable
fun SocialNetwork(
    socialNetwork: SocialNetwork,
    onSocialNetworkClicked: (SocialNetwork) -> Unit
) {
    val cellPadding = MARKET_CELL_PADDING_SDP.sdp
    val spacing = MARKET_CELL_SPACING_SDP.sdp
    val rowHeight = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        50.sdp
    } else {
        30.sdp
    }
    val iconSize = rowHeight.percentOfDp(80.0)
    val rewardFontSize = rowHeight.percentOfDp(40.0).sp()
    // Radius for clipping the network button image, a bit larger than the 4 sdp corners of the
    // cell.
    val buttonCornerRadius = 6.sdp

    // Same modifier order as the pack cell, so a tap anywhere on the row reports this network.
    val cellModifier = Modifier
        .height(rowHeight)
        .fillMaxWidth()
        .padding(
            start = cellPadding,
            end = cellPadding
        )
        .background(
            brush = marketNormalBgBrush,
            shape = getCellBackgroundShape()
        )
        .clip(getCellBackgroundShape())
        .clickable {
            emitSocialNetworkClicked(onSocialNetworkClicked, socialNetwork)
        }

    ConstraintLayout(
        modifier = cellModifier
    ) {
        val (icon, rewardValue, buttonClick) = createRefs()

        Image(
            modifier = Modifier
                .size(iconSize)
                .constrainAs(icon) {
                    start.linkTo(parent.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(R.drawable.ic_market_social_network),
            contentDescription = ""
        )

        // With no badge, the reward text runs from the icon straight to the network button.
        DefaultText(
            modifier = Modifier
                .constrainAs(rewardValue) {
                    start.linkTo(icon.end, margin = spacing)
                    end.linkTo(buttonClick.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            text = socialNetwork.rewardAmount.toString(),
            fontSize = rewardFontSize,
            contentAlignment = Alignment.CenterStart,
            maxLines = 1
        )

        // The button image has its own click handler, clipped first so its ripple is rounded; it
        // reports the same network as the row does.
        Image(
            modifier = Modifier
                .clip(RoundedCornerShape(buttonCornerRadius))
                .clickable {
                    emitSocialNetworkClicked(onSocialNetworkClicked, socialNetwork)
                }
                .constrainAs(buttonClick) {
                    end.linkTo(parent.end, margin = spacing)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(socialNetwork.buttonImageRes),
            contentDescription = ""
        )
    }
}

/**
 * Opting in to the experimental foundation API is what allows combinedClickable, which gives this
 * row separate tap and long-press events.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Vip(
    isVip: Boolean,
    onVipClicked: () -> Unit,
    onVipLongClicked: () -> Unit
) {
    // Both labels are looked up by key on each recomposition, so they follow whatever
    // LocalizedStrings returns at that time.
    val vipMembershipText = LocalizedStrings.getString("vip_membership")
    val buttonTextJoin = LocalizedStrings.getString("join")
    val cellPadding = MARKET_CELL_PADDING_SDP.sdp
    val spacing = MARKET_CELL_SPACING_SDP.sdp
    // The VIP and remove-ads rows are taller than the list rows: 70 sdp in portrait and 40 sdp in
    // landscape.
    val rowHeight = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        70.sdp
    } else {
        40.sdp
    }
    // In portrait this gives a 49 sdp icon, a 17.5 sdp title, a 28 sdp button height and a button
    // 75.6 sdp wide.
    val iconSize = rowHeight.percentOfDp(70.0)
    val titleFontSize = rowHeight.percentOfDp(25.0).sp()
    val buttonHeight = rowHeight.percentOfDp(40.0)
    val buttonWidth = buttonHeight.percentOfDp(270.0)
    val buttonFontSize = buttonHeight.percentOfDp(60.0).sp()

    // combinedClickable is disabled for VIP users, so neither a tap nor a long press on the row
    // sends an event once isVip is true.
    val cellModifier = Modifier
        .height(rowHeight)
        .fillMaxWidth()
        .padding(
            start = cellPadding,
            end = cellPadding
        )
        .background(
            brush = marketVipBgBrush,
            shape = getCellBackgroundShape()
        )
        .clip(getCellBackgroundShape())
        .combinedClickable(
            enabled = !isVip,
            onLongClick = { onVipLongClicked() },
            onClick = { onVipClicked() }
        )

    ConstraintLayout(
        modifier = cellModifier
    ) {
        val (vipIcon, vipName, buttonClick) = createRefs()

        Image(
            modifier = Modifier
                .size(iconSize)
                .constrainAs(vipIcon) {
                    start.linkTo(parent.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(R.drawable.ic_vip_title),
            contentDescription = ""
        )

        // No maxLines is set here, unlike the remove-ads title, so the text can wrap within the
        // height of the row.
        DefaultText(
            modifier = Modifier
                .constrainAs(vipName) {
                    start.linkTo(vipIcon.end, margin = spacing)
                    end.linkTo(buttonClick.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            text = vipMembershipText,
            fontSize = titleFontSize,
            textAlign = TextAlign.Start
        )

        DefaultButton(
            modifier = Modifier.constrainAs(buttonClick) {
                end.linkTo(parent.end, margin = spacing)
                centerVerticallyTo(parent)
                // Invisible rather than Gone keeps the button's slot, so the title stays the same
                // width whether or not the user is VIP.
                visibility = if (isVip) Visibility.Invisible else Visibility.Visible
            },
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = buttonWidth,
            height = buttonHeight,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = buttonTextJoin,
            descriptionTextSize = buttonFontSize,
            buttonClick = { onVipClicked() }
        )
    }
}

/**
 * Shown by MarketScreen only while ads are still on; the whole row and its price button both send
 * the same callback.
 */
@Composable
fun RemoveAds(
    removeAdsFormattedPrice: String,
    onRemoveAdsClicked: () -> Unit,
) {
    // The title comes from the "remove_ads" key and the button shows the price passed in, so a
    // price string is needed before this row reads well.
    val buttonTextRemoveAds = LocalizedStrings.getString("remove_ads")
    val cellPadding = MARKET_CELL_PADDING_SDP.sdp
    val spacing = MARKET_CELL_SPACING_SDP.sdp
    // Same height rule and derived sizes as the VIP row, so the two rows look alike.
    val rowHeight = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        70.sdp
    } else {
        40.sdp
    }
    val iconSize = rowHeight.percentOfDp(70.0)
    val titleFontSize = rowHeight.percentOfDp(25.0).sp()
    val buttonHeight = rowHeight.percentOfDp(40.0)
    val buttonWidth = buttonHeight.percentOfDp(270.0)
    val buttonFontSize = buttonHeight.percentOfDp(60.0).sp()

    val cellModifier = Modifier
        .height(rowHeight)
        .fillMaxWidth()
        .padding(
            start = cellPadding,
            end = cellPadding
        )
        .background(
            brush = marketRemoveAdsBgBrush,
            shape = getCellBackgroundShape()
        )
        .clip(getCellBackgroundShape())
        .clickable { onRemoveAdsClicked() }

    ConstraintLayout(
        modifier = cellModifier
    ) {
        val (adsIcon, adsName, buttonClick) = createRefs()

        Image(
            modifier = Modifier
                .size(iconSize)
                .constrainAs(adsIcon) {
                    start.linkTo(parent.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(R.drawable.ic_remove_ads),
            contentDescription = ""
        )

        // Up to two lines, so a longer translated title can wrap instead of pushing into the price
        // button.
        DefaultText(
            modifier = Modifier
                .constrainAs(adsName) {
                    start.linkTo(adsIcon.end, margin = spacing)
                    end.linkTo(buttonClick.start, margin = spacing)
                    centerVerticallyTo(parent)
                },
            text = buttonTextRemoveAds,
            fontSize = titleFontSize,
            textAlign = TextAlign.Start,
            maxLines = 2
        )

        DefaultButton(
            modifier = Modifier
                .constrainAs(buttonClick) {
                    end.linkTo(parent.end, margin = spacing)
                    centerVerticallyTo(parent)
                },
            defaultButtonContentType = DefaultButtonContentType.Text,
            width = buttonWidth,
            height = buttonHeight,
            buttonColor = ButtonStyle.Green,
            descriptionTextResId = removeAdsFormattedPrice,
            descriptionTextSize = buttonFontSize,
            buttonClick = { onRemoveAdsClicked() }
        )
    }
}

/**
 * Passes the item straight on; populateLazyColumn turns it into OnConsumableItemClicked.
 */
private fun emitConsumableItemClicked(onConsumableItemClicked: (MarketItem) -> Unit, marketItem: MarketItem) {
    onConsumableItemClicked(marketItem)
}

/**
 * Only OnVipDialogSubscribeClicked is sent; the Level the dialog provides is not put into the
 * event.
 */
private fun emitVipDialogSubscribeClicked(onEvent: (MarketViewModel.UiEvent) -> Unit, level: Level) {
    onEvent(MarketViewModel.UiEvent.OnVipDialogSubscribeClicked)
}

private fun emitVipDialogDismissed(onEvent: (MarketViewModel.UiEvent) -> Unit) {
    onEvent(MarketViewModel.UiEvent.OnVipDialogDismissed)
}

private fun emitVipClicked(onEvent: (MarketViewModel.UiEvent) -> Unit) {
    onEvent(MarketViewModel.UiEvent.OnVipClicked)
}

/**
 * Reached only when the VIP row is enabled, which means only while the user is not VIP.
 */
private fun emitVipLongClicked(onEvent: (MarketViewModel.UiEvent) -> Unit) {
    onEvent(MarketViewModel.UiEvent.OnVipLongClicked)
}

private fun emitRemoveAdsClicked(onEvent: (MarketViewModel.UiEvent) -> Unit) {
    onEvent(MarketViewModel.UiEvent.OnRemoveAdsClicked)
}

private fun emitSocialNetworkClicked(onSocialNetworkClicked: (SocialNetwork) -> Unit, socialNetwork: SocialNetwork) {
    onSocialNetworkClicked(socialNetwork)
}

/**
 * Runs inside the LazyColumn builder and adds no item keys, so rows are matched by their position
 * in each list.
 */
private fun LazyListScope.populateLazyColumn(
    uiState: MarketViewModel.UiState,
    onEvent: (MarketViewModel.UiEvent) -> Unit
) {
    // Each row's callback is wrapped here into a MarketViewModel event that carries the clicked
    // item, so the row composables never see UiEvent.
    items(uiState.marketItemList) { marketItem ->
        ConsumableItem(
            marketItem = marketItem,
            onConsumableItemClicked = {
                onEvent(MarketViewModel.UiEvent.OnConsumableItemClicked(it))
            }
        )
    }

    // Social networks
    items(uiState.socialNetworkList) { socialNetwork ->
        SocialNetwork(
            socialNetwork = socialNetwork,
            onSocialNetworkClicked = {
                onEvent(MarketViewModel.UiEvent.OnSocialNetworkClicked(it))
            }
        )
    }
}

/**
 * Closing the store goes to the shared base view model as OnTopBarBackClicked rather than through
 * the market events.
 */
private fun emitTopBarBackClicked(onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit) {
    onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked)
}
