/*
 * Checks the Stats and Settings screens reached from trivia home, for the shipped user with 100
 * coins and nothing answered. Each test first waits for "100" on home, because the user row
 * arrives from Room's threads, and then taps through by visible text. The settings test flips the
 * vibrate switch, leaves the screen and reopens it to see that the value was kept.
 */
package com.obtarel.masaaibible.trivia

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsAndSettingsTest {
    private val controller = openTriviaHome()
    private val activity = controller.get()
    private val screen get() = activity.window.decorView

    @After
    fun close() {
        controller.close()
        closeDatabases()
    }

    /**
     * The !! fails the test at once when no view shows the text.
     */
    private fun tap(text: String) = viewWithText(screen, text)!!.performClick()

    @Test
    fun statsShowTheShippedUserAndTheAchievementsFromItsNumbers() {
        idleUntil { textsIn(screen).contains("100") }
        tap("Stats")
        // The ?. is needed because the list exists only once the Stats screen is shown; waiting
        // for all 11 cards keeps the reads below from seeing a half-filled list.
        idleUntil { activity.findViewById<ViewGroup>(R.id.achievementsList)?.childCount == 11 }
        val achievements = activity.findViewById<ViewGroup>(R.id.achievementsList)

        val overview = textsIn(activity.findViewById(R.id.statsOverview))
        assertEquals(listOf("Level 1", "Answered", "0", "Correct", "0", "Coins", "100"), overview)
        // the shipped user holds 100 coins: "Coin keeper" is unlocked, "First answer" still locked at 0 / 1
        val cards = (0 until 11).map { achievements.getChildAt(it) }
        // single fails if the title is on no card or on more than one.
        val coinKeeper = cards.single { "Coin keeper" in textsIn(it) }
        val firstAnswer = cards.single { "First answer" in textsIn(it) }
        assertEquals(View.VISIBLE, coinKeeper.findViewById<View>(R.id.unlocked_check).visibility)
        assertEquals(View.GONE, firstAnswer.findViewById<View>(R.id.unlocked_check).visibility)
        assertTrue("0 / 1" in textsIn(firstAnswer))
    }

    @Test
    fun vibrateSwitchKeepsItsValueAfterReopeningSettings() {
        idleUntil { textsIn(screen).contains("100") }
        tap("Settings")
        val switch = { activity.findViewById<SwitchCompat>(R.id.switch_vibrate) }
        idleUntil { switch()?.isChecked == true && textsIn(screen).contains("Coins: 100") }
        switch().performClick()
        idleUntil { !switch().isChecked }

        activity.onBackPressedDispatcher.onBackPressed()
        // A null switch means the settings screen is gone, and "Settings" shows that home is back.
        idleUntil { textsIn(screen).contains("Settings") && switch() == null }
        tap("Settings")
        idleUntil { textsIn(screen).contains("Coins: 100") }
        assertFalse(switch().isChecked)
    }
}
