/*
 * Wraps the list of offer wall items, which defaults to empty, so an instance can be built with no
 * arguments.
 */
package com.zalbedex.data.model.firestore

data class OfferWall (
    val items: List<OfferWallItem> = listOf(),
)
