/*
 * Game kinds, each paired with a lowercase id string for it.
 */
package com.zalbedex.data.enums

enum class GameType(val id:String) {
    LogoQuiz("logoquiz"),
    LogoMania("logomania"),
    WhatIsIt("whatisit"),
    Trivia("trivia")
}
