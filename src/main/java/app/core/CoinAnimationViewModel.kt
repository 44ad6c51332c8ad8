/*
 * Holds one flag for whether the coin animation is visible and exposes it read-only through state.
 * Show and hide replace the whole UiState through copy, and the coin sound depends on the flag.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CoinAnimationViewModel(
    private val soundManager: SoundManager
) {
    data class UiState(
        val showCoinAnimation: Boolean = false
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    fun hideCoinAnimation() {
        mutableState.value = mutableState.value.copy(showCoinAnimation = false)
    }

    fun playCoinSound() {
        // Check current state
        val currentState = mutableState.value
        // The sound plays only after showCoinAnimation and before hideCoinAnimation; otherwise the
        // call does nothing.
        if (currentState.showCoinAnimation) {
            soundManager.playSound(SoundManager.SoundEffect.Coin)
        }
    }

    fun showCoinAnimation() {
        mutableState.value = mutableState.value.copy(showCoinAnimation = true)
    }
}
