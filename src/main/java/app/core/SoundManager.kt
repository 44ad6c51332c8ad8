/*
 * Plays short effects through a SoundPool and looping background music through a MediaPlayer, each
 * gated by settings read from dataSyncManager. preloadSounds must run first: it fills soundIds,
 * and playSound silently skips any effect whose key has no id yet. Loading and playing run as
 * coroutines on applicationScope with Dispatchers.Default, so they return at once, while
 * pauseMusic runs on the caller's thread.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import app.resources.RawResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: DataSyncManager
) {
    companion object

    /**
     * Built on first use and allows at most three simultaneous streams; it reads audioAttributes,
     * which is also lazy, so the declaration order below does not matter.
     */
    private val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }
    /**
     * Created on first access from startMusicIfEnabled or pauseMusic, so pausing before any start
     * still creates the player; it loops at 0.3 volume on both channels.
     */
    private val musicPlayer by lazy {
        MediaPlayer.create(context, RawResources.backgroundMusic).apply {
            isLooping = true
            setVolume(0.3f, 0.3f)
        }
    }

    /**
     * Maps each SoundEffect key to the id returned by soundPool.load; it is written by the
     * preloadSounds coroutine and read by playSound.
     */
    private var soundIds = mutableMapOf<String, Int>()

    enum class SoundEffect(val key: String, val resId: Int) {
        Click("click", RawResources.click),
        Clear("clear", RawResources.clear),
        Undo("undo", RawResources.undo),
        Hint("hint", RawResources.hint),
        Wrong("wrong", RawResources.wrong),
        Correct("correct", RawResources.correct),
        Bonus("bonus", RawResources.bonus),
        Reward("reward", RawResources.reward),
        Coin("coin", RawResources.coin),
        WheelSpin("wheelSpin", RawResources.wheelSpin),
        WheelSpinCompleted("wheelSpinCompleted", RawResources.wheelSpinCompleted),
        LevelCompleted("levelCompleted", RawResources.levelCompleted),
        LevelUnlocked("levelUnlocked", RawResources.levelUnlocked),
        PopupOpen("popup_open", RawResources.popupOpen),
        PopupClose("popup_close", RawResources.popupClose)
    }

    /**
     * Starts false, so music never starts until a caller sets this, even when the stored music
     * setting is on.
     */
    var musicEnabled = false

    fun preloadSounds() {
        applicationScope.launch(Dispatchers.Default) {
            SoundEffect.entries.forEach { sound ->
                soundIds[sound.key] = soundPool.load(context, sound.resId, 1)
            }
        }
    }

    fun playSound(sound: SoundEffect) {
        applicationScope.launch(Dispatchers.Default) {
            if (dataSyncManager.readSoundEnabled()) {
                // The arguments are 0.5 left and right volume, priority 0, no loop and normal rate
                // 1.
                soundIds[sound.key]?.let { soundId ->
                    soundPool.play(soundId, .5f, .5f, 0, 0, 1f)
                }
            }
        }
    }

    fun startMusicIfEnabled() {
        applicationScope.launch(Dispatchers.Default) {
            if (dataSyncManager.readMusicEnabled() && musicEnabled) {
                musicPlayer.start()
            }
        }
    }

    fun pauseMusic() {
        musicPlayer.pause()
    }
}
