/*
 * Renders the scrollable list for one section. It collects OffersState from the view model for the
 * current ScreenConfig and, for the OFFERS section only, shows a search row with filter and sort
 * controls. After the offers it adds a shimmer placeholder, an error, an empty or a loading item,
 * chosen from that state. Search, filter and sort changes go out through updateConfig as copies of
 * the config. Search text is kept locally and sent out only after a debounce, and paging starts
 * when the item ten from the end is composed.
 */
package com.welvatra.offerwallsdk.common.presentation.composables

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvatra.offerwallsdk.EligibilityIcons
import com.welvatra.offerwallsdk.features.offers.presentation.OfferListItem
import com.welvatra.offerwallsdk.features.offers.presentation.OfferListItemPlaceholder
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.welvatra.offerwallsdk.model.OffersState
import com.welvatra.offerwallsdk.model.ScreenConfig
import com.welvatra.offerwallsdk.model.Section
import com.welvatra.offerwallsdk.viewmodel.OffersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * The default view model is taken from the current context cast to ComponentActivity, so it is
 * scoped to the activity and the cast throws if the context is not a ComponentActivity. When
 * listState is null, a remembered state local to this composable is used instead.
 */
@Composable
fun OffersBody(
    type: Section = Section.OFFERS,
    config: ScreenConfig,
    updateConfig: (ScreenConfig) -> Unit,
    viewModel: OffersViewModel = viewModel(
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    ),
    listState: LazyListState? = null
) {
    val coroutineScope = rememberCoroutineScope()

    // The seed from config.searchQuery is read only on first composition, so later config changes
    // do not overwrite what the user has typed.
    val searchQuery = remember { mutableStateOf(config.searchQuery) }

    // Each shimmer pass lasts 1000 ms after a 300 ms delay, runs linearly and repeats without end,
    // with bounds taken from the window.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.Window,
        theme = defaultShimmerTheme.copy(
            animationSpec = infiniteRepeatable(tween(1000, 300, LinearEasing))
        )
    )

    // Changes to the collected state recompose the list, and every branch below reads the latest
    // value through getState.
    val state = viewModel.observe(config).collectAsState()

    val scrollState = listState ?: rememberLazyListState()

    LazyColumn(
        state = scrollState
    ) {
        item(content = ComposableSingletonsOffersBodyKt.topSpacerLambda)
        if (type == Section.OFFERS) {
            item {
                Row(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    MyImage(
                        data = EligibilityIcons.searchIcon,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))


                    // The field shows the local query rather than config.searchQuery, so
                    // keystrokes appear at once while the config update waits for the debounce.
                    SearchField(
                        getSearchQuery(searchQuery),
                        placeholder = if (type == Section.OFFERS) "Search offers..." else "Search surveys...",
                        onTextChange = { newValue ->
                            debounceSearch(
                                coroutineScope = coroutineScope,
                                updateConfig = updateConfig,
                                config = config,
                                searchQuery = searchQuery,
                                newValue = newValue
                            )
                        },
                        modifier = Modifier.weight(1f)
                    )

                    Spacer(modifier = Modifier.width(10.dp))


                    // The callbacks are remembered with updateConfig and config as keys, so they
                    // are rebuilt when the config changes and each copy starts from the current
                    // config. A null type becomes a null filterText.
                    FilterButton(
                        activeOfferType = config.filterText,
                        updateActiveOfferType = remember(updateConfig, config) {
                            { newType ->
                                updateConfig(config.copy(filterText = newType?.key))
                            }
                        },
                        sortOrder = config.sort,
                        updateSortOrder = remember(updateConfig, config) {
                            { newSort ->
                                updateConfig(config.copy(sort = newSort))
                            }
                        }
                    )

                }
            }

            item(content = ComposableSingletonsOffersBodyKt.bottomSpacerLambda)
        }

        getState(state).offers.let { offers ->
            itemsIndexed(offers) { index, offer ->
                // Requests the next page once the tenth-last item is composed.
                if (index == (getState(state).offers.size - 10)) {
                    // With 30 offers this fires when index 20 is composed. With fewer than 10
                    // offers the target index is negative, so it never fires.
                    viewModel.loadMore(config)
                }


                Column {
                    OfferListItem(
                        offer = offer,
                        type = type
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // The empty message appears only after loading has finished with no offers.
            if (getState(state).isLoaded && getState(state).offers.isEmpty()) {
                item(content = ComposableSingletonsOffersBodyKt.emptyOffersLambda)
            }

            // First load with no offers and no error shows 11 shimmer rows inside a single item.
            // An error shows the error text even when offers are already listed. Not loaded with
            // offers present, such as while a further page loads, adds a loading indicator after
            // the last offer.
            if (!getState(state).isLoaded && getState(state).offers.isEmpty() && !getState(state).hasError) {
                item {
                    Column {
                        repeat(11) {
                            OfferListItemPlaceholder(shimmerInstance)
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            } else if (getState(state).hasError) {
                item(content = ComposableSingletonsOffersBodyKt.errorTextLambda)
            } else if (!getState(state).isLoaded) {
                item(content = ComposableSingletonsOffersBodyKt.loadingIndicatorLambda)
            }
        }


    }
}

private fun getSearchQuery(searchQuery: MutableState<String>): String {
    return searchQuery.value
}

private fun setSearchQuery(searchQuery: MutableState<String>, value: String) {
    searchQuery.value = value
}

private fun getState(state: State<OffersState>): OffersState {
    return state.value
}

// Stores the query, waits 300 ms and applies it only if it has not changed in the meantime.
private fun debounceSearch(
    coroutineScope: CoroutineScope,
    updateConfig: (ScreenConfig) -> Unit,
    config: ScreenConfig,
    searchQuery: MutableState<String>,
    newValue: String
) {
    coroutineScope.launch {
        setSearchQuery(searchQuery, newValue)
        delay(300)
        // Every keystroke launches its own coroutine. If "a" is followed by "ab" within 300 ms,
        // the first coroutine sees "ab" and drops its value, and only "ab" reaches updateConfig.
        // The copy is built from the config captured at that keystroke.
        if (getSearchQuery(searchQuery) == newValue) {
            updateConfig(config.copy(searchQuery = newValue))
        }
    }
}
