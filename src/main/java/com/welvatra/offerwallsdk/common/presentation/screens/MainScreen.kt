/*
 * Builds the offerwall's main screen in Jetpack Compose: a header with a logo or colored banner, a
 * title row with history and menu buttons, and a two-tab bar, all above a body listing offers or
 * surveys. MainScreen owns all of the UI state: the active tab index, the history flag and one
 * ScreenConfig per section. It passes these values, plus setter lambdas, down to Header, which
 * forwards them to TitleRow and TabBar. Taps in those children call the setters, which change
 * MainScreen's state and recompose the body. History is drawn as an opaque layer over the tab
 * body, so the tab content stays composed underneath it.
 */
package com.welvatra.offerwallsdk.common.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.decode.SvgDecoder
import com.welvatra.offerwallsdk.EligibilityIcons
import com.welvatra.offerwallsdk.common.presentation.composables.MyImage
import com.welvatra.offerwallsdk.common.presentation.composables.OffersBody
import com.welvatra.offerwallsdk.model.ScreenConfig
import com.welvatra.offerwallsdk.model.Section
import com.welvatra.offerwallsdk.config.OfferwallConfig
import com.welvatra.offerwallsdk.theme.OfferColors

@Composable
fun MainScreen() {
    // Index into the tabs list in TabBar, where 0 is offers and 1 is surveys. Any other value
    // would leave the body empty under the when below.
    var activeTab by remember { mutableIntStateOf(0) }
    // Held as the state object itself rather than through a delegate, so reads and writes go
    // through .value. True means the history layer covers the tab body.
    var historyShown = remember { mutableStateOf(false) }
    // Each section keeps its own ScreenConfig. Changes a body makes through updateConfig in one
    // tab are kept when the user switches to the other tab and back, as long as MainScreen stays
    // in composition.
    var offersConfig by remember { mutableStateOf(ScreenConfig(section = Section.OFFERS)) }
    var surveysConfig by remember { mutableStateOf(ScreenConfig(section = Section.SURVEYS)) }
    var historyConfig by remember { mutableStateOf(ScreenConfig(section = Section.HISTORY)) }

    // Each tab gets its own list state, so each keeps its own scroll position while the other tab
    // is shown. The first visible index is read once from a saveable int that starts at 0.
    val offersListState = rememberLazyListState(
        initialFirstVisibleItemIndex = rememberSaveable { mutableIntStateOf(0) }.intValue
    )

    val surveysListState = rememberLazyListState(
        initialFirstVisibleItemIndex = rememberSaveable { mutableIntStateOf(0) }.intValue
    )

    // The header sits above the body in a Column. The Box below fills the remaining height with a
    // light gray backing and 14 dp of side padding.
    Column {
        Header(
            activeTab,
            { activeTab = it },
            historyShown.value,
            { historyShown.value = it }
        )

        Box(
            modifier = Modifier
                .background(Color(0xFFF5F7F9))
                .padding(horizontal = 14.dp)
                .fillMaxHeight(),
        ) {
            // Both tabs use the same OffersBody; activeTab only decides which config, setter and
            // list state are passed to it.
            when (activeTab) {
                0 -> OffersBody(
                    offersConfig.section,
                    config = offersConfig,
                    updateConfig = { newConfig -> offersConfig = newConfig },
                    listState = offersListState,
                )

                1 -> OffersBody(
                    surveysConfig.section,
                    config = surveysConfig,
                    updateConfig = { newConfig -> surveysConfig = newConfig },
                    listState = surveysListState,
                )
            }

            // Drawn after the tab body inside the same Box, so it is stacked on top; fillMaxSize
            // with the theme background hides the body beneath. No list state is passed, so the
            // history list uses OffersBody's default for that parameter.
            if (historyShown.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    OffersBody(
                        historyConfig.section,
                        config = historyConfig,
                        updateConfig = { newConfig -> historyConfig = newConfig },
                    )
                }
            }
        }
    }
}

/**
 * Stacks the title row and tab bar over a 160 dp banner inside a Box, so the Column is drawn on
 * top of the image. It holds no state of its own and passes MainScreen's values and setters
 * straight through.
 */
@Composable
fun Header(
    activeTab: Int,
    updateActiveTab: (Int) -> Unit,
    historyShown: Boolean,
    updateHistoryShown: (Boolean) -> Unit,
) {
    Box {
        val config = OfferwallConfig.get()
        // A non-empty logoUrl is loaded with Coil and cropped to fill the banner. An empty one
        // falls back to a solid box of the same size, so the banner is 160 dp tall either way.
        when {
            config.logoUrl.isNotEmpty() -> {
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(config.logoUrl)
                    .build()

                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    contentScale = ContentScale.Crop,
                )
            }

            else -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(color = OfferColors.logoBackground),
                )
            }
        }

        // Content is centered horizontally, and TitleRow fills the width so its buttons can align
        // to the end.
        Column(
            modifier = Modifier.padding(
                top = 20.dp,
                bottom = 16.dp,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleRow(historyShown, updateHistoryShown)
            Spacer(
                modifier = Modifier
                    .height(25.dp),
            )
            TabBar(activeTab, updateActiveTab, historyShown, updateHistoryShown)
        }
    }
}

/**
 * Shows the title image, or a default pair of coins and ribbon icons, in the center, with a
 * history toggle and a menu button pinned to the right. showMenu is local state, so MainScreen
 * never sees whether the dropdown is open.
 */
@Composable
fun TitleRow(
    historyShown: Boolean,
    updateHistoryShown: (Boolean) -> Unit,
) {
    var showMenu by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val config = OfferwallConfig.get()
        // An empty title selects the bundled icons. Otherwise the title string is used as the
        // image source and loaded with Coil.
        if (config.title.isEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MyImage(data = EligibilityIcons.coinsIcon, modifier = Modifier.size(40.dp))

                Spacer(modifier = Modifier.width(8.dp))

                MyImage(
                    data = EligibilityIcons.ribbonIcon,
                    modifier = Modifier.height(22.dp),
                )
            }
        } else {
            val context = LocalContext.current
            val imageRequest = ImageRequest.Builder(context)
                .data(config.title)
                .apply {
                    // Only a title ending in .svg gets the SVG decoder, so 'logo.svg' is decoded
                    // by SvgDecoder while 'logo.png' uses Coil's default decoding. The check is
                    // case-sensitive, so 'logo.SVG' is not matched.
                    if (config.title.endsWith(".svg")) {
                        decoderFactory(SvgDecoder.Factory())
                    }
                }.build()

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.height(40.dp),
            )
        }

        // Aligned to the end of the full-width Box and pulled 10 dp in from the edge. This makes
        // the buttons overlay the right side of the row regardless of the centered title's width.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = (-10).dp),
        ) {
            Row {
                // The history button's circle takes the configured accent color while history is
                // shown and the surface color otherwise, so its color also shows the toggle's
                // state.
                Box(
                    modifier = Modifier
                        .background(
                            color = if (historyShown) {
                                OfferwallConfig.get().accentColor
                            } else {
                                OfferColors.surface
                            },
                            shape = CircleShape,
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Flips the flag held in MainScreen. Because indication is null, no
                            // ripple appears on tap.
                            updateHistoryShown(!historyShown)
                        }
                ) {
                    val context = LocalContext.current
                    val imageModifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)

                    // The history icon is always decoded as SVG, with no check of its extension.
                    val imageRequest = ImageRequest.Builder(context)
                        .data(EligibilityIcons.historyIcon)
                        .decoderFactory(SvgDecoder.Factory())
                        .build()

                    AsyncImage(
                        model = imageRequest,
                        contentDescription = null,
                        modifier = imageModifier,
                    )
                }

                Spacer(modifier = Modifier.width(7.dp))

                Box(
                    modifier = Modifier
                        .background(
                            color = OfferColors.surface,
                            shape = CircleShape,
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Toggles the dropdown; tapping outside it sets showMenu back to false
                            // through onDismissRequest.
                            showMenu = !showMenu
                        }
                ) {
                    val context = LocalContext.current
                    val imageModifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)

                    val imageRequest = ImageRequest.Builder(context)
                        .data(EligibilityIcons.shieldIcon)
                        .decoderFactory(SvgDecoder.Factory())
                        .build()

                    AsyncImage(
                        model = imageRequest,
                        contentDescription = null,
                        modifier = imageModifier,
                    )

                    // Declared inside the shield button's Box, so the menu is anchored to that
                    // button.
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .padding(0.dp),
                    ) {
                        DropdownMenuItem(
                            onClick = {},
                            text = { Text("Report an Issue") }
                        )
                        DropdownMenuItem(
                            onClick = {},
                            text = { Text("Data Privacy") }
                        )
                        DropdownMenuItem(
                            onClick = {},
                            text = { Text("Terms of Service") }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a rounded bar with one button per entry in tabs and highlights the active one. The
 * position in tabs is the value written to activeTab, so this order must match the 0 and 1
 * branches in MainScreen's when.
 */
@Composable
fun TabBar(
    activeTab: Int,
    updateActiveTab: (Int) -> Unit,
    historyShown: Boolean,
    updateHistoryShown: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(
                color = OfferColors.surface,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // one interaction source shared by all tabs, without ripple
        val interactionSource = remember { MutableInteractionSource() }

        // Pairs of label and icon, where index 0 is Offers and index 1 is Surveys.
        val tabs = listOf(
            "Offers" to EligibilityIcons.offersIcon,
            "Surveys" to EligibilityIcons.surveysIcon,
        )

        // A tab is highlighted only when it is active and history is hidden. For example, with
        // activeTab 1 and history open, both tabs are transparent and only the history button is
        // accented. Because clickable comes after padding, only the inner icon-and-label area
        // takes taps, not the 20 by 9 dp padding around it.
        tabs.mapIndexed { index, pair ->
            Row(
                modifier = Modifier
                    .background(
                        color = if (activeTab == index && !historyShown) {
                            OfferwallConfig.get().accentColor
                        } else {
                            Color.Transparent
                        },
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 20.dp, vertical = 9.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // Both branches select the tapped tab. When history is open the tap also
                        // closes it, so choosing a tab always brings back the tab body, even if
                        // that tab was already active.
                        if (!historyShown) {
                            updateActiveTab(index)
                        } else {
                            updateActiveTab(index)
                            updateHistoryShown(false)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The tab icon is decoded as SVG and sized at 13 dp to match the 13 sp label.
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(pair.second)
                    .decoderFactory(SvgDecoder.Factory())
                    .build()

                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The white label is drawn over the accent color on the active tab and over the
                // bar's surface color on the others.
                Text(
                    text = pair.first,
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * Converts a Dp to a TextUnit using the current LocalDensity, so it can only be called during
 * composition. At the default font scale of 1 the number is unchanged, so 13.dp gives 13.sp at any
 * pixel density, because dp and sp differ only by the font scale.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit {
    val density = LocalDensity.current
    return with(density) { dp.toSp() }
}
