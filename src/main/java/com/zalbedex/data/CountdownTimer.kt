package com.zalbedex.data

import android.os.Handler
import android.os.Looper

/**
 * Counts whole seconds down on the main thread and reports each new value to onTick; onFinish runs
 * once the count reaches zero. While delaying, the count stands still.
 */
class CountdownTimer(
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var currentTime = 0
    private var isDelaying = false

    private val tick = object : Runnable {
        override fun run() {
            if (!isDelaying) {
                currentTime--
                onTick(currentTime.toLong())
            }
            if (currentTime <= 0) onFinish() else handler.postDelayed(this, 1000L)
        }
    }

    fun startCountdownTimer(seconds: Int) {
        currentTime = seconds
        handler.postDelayed(tick, 1000L)
    }

    fun setIsDelaying(value: Boolean) {
        isDelaying = value
    }

    fun addTime(seconds: Int) {
        currentTime += seconds
    }

    fun getCurrentTime(): Int = currentTime

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
