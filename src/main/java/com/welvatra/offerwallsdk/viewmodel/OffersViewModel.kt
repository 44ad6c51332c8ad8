/*
 * Keeps, for each section, a record of its current config, the number of pages fetched, whether
 * more exist and the running request, and publishes its offers through a StateFlow. observe
 * creates or resets that record and starts the first page. loadMore appends the next page while
 * the config is unchanged.
 */
package com.welvatra.offerwallsdk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvatra.offerwallsdk.data.OfferwallApi
import com.welvatra.offerwallsdk.model.OffersState
import com.welvatra.offerwallsdk.model.ScreenConfig
import com.welvatra.offerwallsdk.model.Section
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Holds one paged list per section; a list starts again from its first page when its config changes. */
class OffersViewModel : ViewModel() {
    private val api = OfferwallApi.create()
    private val lists = mutableMapOf<Section, PagedList>()

    private class PagedList(var config: ScreenConfig) {
        val state = MutableStateFlow(OffersState())
        var page = 0
        var hasMore = true
        var job: Job? = null
    }

    fun observe(config: ScreenConfig): StateFlow<OffersState> {
        // getOrPut loads the first page only when the section has no record yet. The new record's
        // config already equals config, so the reset below is skipped.
        val list = lists.getOrPut(config.section) { PagedList(config).also { load(it) } }
        // A changed search, category or sort cancels the running request and empties the list.
        // This keeps pages of the old config from being appended to the new one.
        if (list.config != config) {
            list.job?.cancel()
            list.config = config
            list.page = 0
            list.hasMore = true
            list.state.value = OffersState()
            load(list)
        }
        return list.state
    }

    /** Asks for the next page unless one is on its way or the last one has come. */
    fun loadMore(config: ScreenConfig) {
        val list = lists[config.section] ?: return
        // Acts only for the current config. A stale config, a call while a page is loading, or a
        // call after the server reported hasMore false is ignored.
        if (list.config == config && list.job?.isActive != true && list.hasMore) load(list)
    }

    private fun load(list: PagedList) {
        val config = list.config
        // Clears any earlier error and marks the list as loading, while the offers already fetched
        // stay in the state.
        list.state.update { it.copy(isLoaded = false, hasError = false) }
        list.job = viewModelScope.launch {
            try {
                // The requested page is list.page + 1, so the first request asks for page 1. After
                // two pages of PAGE_SIZE 20, list.page is 2 and the next request asks for page 3.
                val page = api.offers(
                    section = config.section.name.lowercase(),
                    page = list.page + 1,
                    size = PAGE_SIZE,
                    search = config.searchQuery.ifEmpty { null },
                    category = config.filterText,
                    sort = config.sort?.name,
                )
                // The counter advances only on success, so a failed page is requested again by the
                // next loadMore.
                list.page++
                list.hasMore = page.hasMore
                // New offers are appended to the earlier pages, not swapped in.
                list.state.update { it.copy(offers = it.offers + page.offers, isLoaded = true) }
            } catch (e: Exception) {
                // Cancellation from a config change or a cleared view model is rethrown, so it is
                // not shown as an error.
                if (e is CancellationException) throw e
                list.state.update { it.copy(isLoaded = true, hasError = true) }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
