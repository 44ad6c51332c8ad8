/*
 * Whether a question is unsolved or solved; no other state exists.
 */
package com.zalbedex.data.enums

enum class QuestionStatus {
    Unsolved,
    Solved
}
