/*
 * Maps each sound to its generated resource id, so callers name sounds instead of using R.raw
 * directly. The ids are read once, when the object is first accessed.
 */
package app.resources

import com.zalbedex.R

/**
 * Raw sound ids for SoundManager. The files in res/raw are short placeholder tones.
 */
object RawResources {
    val backgroundMusic = R.raw.background_music
    val click = R.raw.click
    val clear = R.raw.clear
    val undo = R.raw.undo
    val hint = R.raw.hint
    val wrong = R.raw.wrong
    val correct = R.raw.correct
    val bonus = R.raw.bonus
    val reward = R.raw.reward
    val coin = R.raw.coin
    val wheelSpin = R.raw.wheel_spin
    val wheelSpinCompleted = R.raw.wheel_spin_completed
    val levelCompleted = R.raw.level_completed
    val levelUnlocked = R.raw.level_unlocked
    val popupOpen = R.raw.popup_open
    val popupClose = R.raw.popup_close
}
