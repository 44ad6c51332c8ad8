/*
 * User record whose offerWall stays null until it is set, while the other fields default to empty
 * strings.
 */
package com.zalbedex.data.model.firestore

data class User (
    val userId: String = "",
    val email: String = "",
    val countryCode: String = "",
    val offerWall: OfferWall? = null
)
