/*
 * Starts the app through AppHost and checks the first-start flow: consent, then the language
 * choice, then the tutorial question, which must survive a rotation. Each test gets its own host,
 * which is closed afterwards so that no activity outlives the test.
 */
package com.zalbedex

import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()

    @After
    fun closeApp() = host.close()

    @Test
    fun firstStartShowsConsentThenSplashAndTheLanguageChoiceThenTheTutorialQuestion() {
        host.start()
        assertTrue(host.texts().toString(), "Accept" in host.texts())

        // Three seconds of clock after the tap let the splash pass before the language screen is
        // checked.
        host.tap("Accept").settle(3.0)
        assertTrue(host.texts().toString(), "Choose language" in host.texts())

        host.tap("English").settle(3.0)
        assertFalse(host.texts().toString(), "Choose language" in host.texts())
        // The tutorial: level 1's first question and its letter keyboard.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Level 1", "R", "E", "D")))

        // A turn recreates the activity: the same question, in landscape.
        host.rotate()
        // rotate flips the orientation from the current one, so a first start in portrait must end
        // in landscape.
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, host.activity.resources.configuration.orientation)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Level 1", "R", "E", "D")))
    }

    @Test
    fun laterStartSkipsConsent() {
        host.start().tap("Accept").settle(3.0)
        // finish destroys the activity and start builds a fresh one. Consent accepted in the first
        // run must be remembered, so the app goes straight to the language choice.
        host.finish().start()
        assertFalse(host.texts().toString(), "Accept" in host.texts())
        assertTrue(host.texts().toString(), "Choose language" in host.texts())
    }
}
