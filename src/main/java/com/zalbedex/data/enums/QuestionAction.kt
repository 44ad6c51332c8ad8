/*
 * Question actions, each with a key, a start value and a frequency.
 */
package com.zalbedex.data.enums

enum class QuestionAction(val key: String, val start: Int, val frequency: Int) {
     Bonus("Bonus", 0, 4), Rating("Rating", 3, 15), WebIndexing("WebIndexing", 0, 10), Email("Email", 0, 10), OfferWall("OfferWall", 0, 12)
}
