package com.obtarel.masaaibible.trivia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TriviaGameTest {
    private lateinit var activity: TriviaTestHost
    private val screen get() = activity.window.decorView

    @After
    fun closeDatabase() {
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    private fun open(destination: Int = R.id.startFragment) {
        activity = Robolectric.buildActivity(
            TriviaTestHost::class.java,
            Intent(ApplicationProvider.getApplicationContext(), TriviaTestHost::class.java).putExtra("start", destination)
        ).setup().get()
    }

    private fun shows(text: String) = textsIn(screen).contains(text)

    private fun tap(text: String) = viewWithText(screen, text)!!.performClick()

    private fun waitFor(text: String) = idleUntil { shows(text) }

    /** Answers wrong, then takes the wrong-answer dialog's button [button]. */
    private fun wrongAnswer(option: String, button: String) {
        val before = ShadowDialog.getLatestDialog()
        tap(option)
        idleUntil { ShadowDialog.getLatestDialog() !== before }
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, button)!!.performClick()
    }

    private fun coins() = activity.findViewById<TextView>(R.id.coinsText)

    @Test
    fun homeShowsTheShippedPlayerAndPlayStartsARound() {
        open()
        waitFor("100")
        assertTrue(shows("Level 1"))

        tap("Play")
        waitFor("In the beginning God created the heaven and the ...?")
        assertTrue(listOf("sea", "stars", "light", "earth").all(::shows))
    }

    @Test
    fun answersScoreAndTheWrongAnswerDialogSellsHintAndReference() {
        open(R.id.gameFragment)
        waitFor("earth")
        tap("earth")
        waitFor("Correct!")
        assertEquals("10", activity.findViewById<TextView>(R.id.scoreText).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("On which day did God make the two great lights?")
        wrongAnswer("The sixth", "Show the answer (20 coins)")
        waitFor("Hint: the answer is")
        assertTrue(shows("The fourth"))
        tap("The fourth")
        tap("Got it")
        wrongAnswer("The sixth", "Try again with the reference (10 coins)")
        waitFor("Genesis 1 : 16")
        assertEquals(70, userCoins())
        tap("Got it")
        wrongAnswer("The sixth", "Next question")
        waitFor("Wrong answer")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("Whose words were: Be strong and of a good courage?")
    }

    @Test
    fun aRoundEndsInLevelCompleteWhoseButtonStartsTheNextLevel() {
        open(R.id.gameFragment)
        waitFor("earth")
        tap("earth")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        repeat(11) {
            idleUntil { shows("Next") }
            tap("Next")
        }
        waitFor("Score: 10")
        assertTrue(shows("Level complete!"))

        tap("Next level")
        waitFor("On which day did God make the two great lights?")
        idleUntil { shows("Level 2") }
    }

    @Test
    fun aFailedRoundRetriesFromLevelOneWithNoScore() {
        open(R.id.gameFragment)
        waitFor("earth")
        activity.navHost.navController.navigate(R.id.action_gameFragment_to_levelCompleteFragment, bundleOf("score" to 0))
        waitFor("Try again")

        tap("Try again")
        waitFor("earth")
        assertTrue(shows("Level 1"))
        assertEquals("0", activity.findViewById<TextView>(R.id.scoreText).text.toString())
    }

    private fun userCoins() = kotlinx.coroutines.runBlocking { BibleTriviaDatabase.getInstance(activity).triviaDao().getUser()!!.coins }
}
