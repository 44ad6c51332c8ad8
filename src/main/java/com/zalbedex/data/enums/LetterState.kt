/*
 * Four states a letter can take: Idle, Correct, TriedInSolution, Wrong.
 */
package com.zalbedex.data.enums

enum class LetterState {
    Idle,
    Correct,
    TriedInSolution,
    Wrong
}
