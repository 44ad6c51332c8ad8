package com.welvatra.offerwallsdk.model

/** The wall's lists: the two tabs and the history overlay. */
enum class Section { OFFERS, SURVEYS, HISTORY }

enum class SortOrder(val label: String) {
    HIGHEST_REWARD("Highest reward"),
    LOWEST_REWARD("Lowest reward"),
}

/** What one list shows: its section, the search text, the category key (null: all) and the sort. */
data class ScreenConfig(
    val section: Section,
    val searchQuery: String = "",
    val filterText: String? = null,
    val sort: SortOrder? = null,
)
