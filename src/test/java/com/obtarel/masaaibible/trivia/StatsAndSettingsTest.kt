package com.obtarel.masaaibible.trivia

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsAndSettingsTest {
    @After
    fun closeDatabase() {
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    private fun open(destination: Int) = Robolectric.buildActivity(
        TriviaTestHost::class.java,
        Intent(ApplicationProvider.getApplicationContext(), TriviaTestHost::class.java).putExtra("start", destination)
    ).setup().get()

    @Test
    fun statsShowTheShippedUserAndTheAchievementsFromItsNumbers() {
        val activity = open(R.id.statsFragment)
        val achievements = activity.findViewById<android.view.ViewGroup>(R.id.achievementsList)
        idleUntil { achievements.childCount == 11 }

        val overview = textsIn(activity.findViewById(R.id.statsOverview))
        assertEquals(listOf("Level 1", "Answered", "0", "Correct", "0", "Coins", "100"), overview)
        // the shipped user holds 100 coins: "Coin keeper" is unlocked, "First answer" still locked at 0 / 1
        val cards = (0 until 11).map { achievements.getChildAt(it) }
        val coinKeeper = cards.single { "Coin keeper" in textsIn(it) }
        val firstAnswer = cards.single { "First answer" in textsIn(it) }
        assertEquals(View.VISIBLE, coinKeeper.findViewById<View>(R.id.unlocked_check).visibility)
        assertEquals(View.GONE, firstAnswer.findViewById<View>(R.id.unlocked_check).visibility)
        assertTrue("0 / 1" in textsIn(firstAnswer))
    }

    @Test
    fun vibrateSwitchKeepsItsValueAfterReopeningSettings() {
        val first = open(R.id.triviaSettingsFragment)
        val switch = first.findViewById<SwitchCompat>(R.id.switch_vibrate)
        idleUntil { switch.isChecked && textsIn(first.window.decorView).contains("Coins: 100") }
        switch.performClick()
        idleUntil { !switch.isChecked }
        first.finish()

        val reopened = open(R.id.triviaSettingsFragment)
        idleUntil { textsIn(reopened.window.decorView).contains("Coins: 100") }
        assertFalse(reopened.findViewById<SwitchCompat>(R.id.switch_vibrate).isChecked)
    }
}
