/*
 * Plays rounds of the shipped questions through the screen. Play on home starts a round whose
 * first question offers "earth", and options are answered by tapping their text. A wrong answer
 * opens a dialog that can sell a hint for 20 coins or the reference for 10, or move on. Pauses
 * after an answer are passed by advancing the main looper's clock two seconds, and coins are
 * checked in the database through userCoins.
 */
package com.obtarel.masaaibible.trivia

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TriviaGameTest {
    private val controller = openTriviaHome()
    private val activity = controller.get()
    private val screen get() = activity.window.decorView

    @After
    fun close() {
        controller.close()
        closeDatabases()
    }

    /** Trivia home's Play: a round of the shipped questions. */
    private fun play() {
        // "100" marks home with the user loaded, and "earth" marks the first question shown.
        waitFor("100")
        tap("Play")
        waitFor("earth")
    }

    private fun shows(text: String) = textsIn(screen).contains(text)

    private fun tap(text: String) = viewWithText(screen, text)!!.performClick()

    private fun waitFor(text: String) = idleUntil { shows(text) }

    /** Answers wrong, then takes the wrong-answer dialog's button [button]. */
    private fun wrongAnswer(option: String, button: String) {
        // Taken before the tap and compared by identity, so a dialog left from an earlier wrong
        // answer is not taken for the new one.
        val before = ShadowDialog.getLatestDialog()
        tap(option)
        idleUntil { ShadowDialog.getLatestDialog() !== before }
        // Searched in the dialog's own window, because a dialog's views are not under the
        // activity's decor view.
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, button)!!.performClick()
    }

    @Test
    fun prayerPageGameItemOpensHomeWithTheShippedPlayerAndPlayStartsARound() {
        waitFor("100")
        assertTrue(shows("Level 1"))

        tap("Play")
        waitFor("In the beginning God created the heaven and the ...?")
        assertTrue(listOf("sea", "stars", "light", "earth").all(::shows))
    }

    @Test
    fun answersScoreAndTheWrongAnswerDialogSellsHintAndReference() {
        play()
        tap("earth")
        waitFor("Correct!")
        // One right answer scores 10.
        assertEquals("10", activity.findViewById<TextView>(R.id.scoreText).text.toString())

        // Advances two seconds of main-looper time so the pause after an answer ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("On which day did God make the two great lights?")
        wrongAnswer("The sixth", "Show the answer (20 coins)")
        waitFor("Hint: the answer is")
        assertTrue(shows("The fourth"))
        tap("The fourth")
        tap("Got it")
        wrongAnswer("The sixth", "Try again with the reference (10 coins)")
        waitFor("Genesis 1 : 16")
        // 72 = 100 shipped + 2 for the first right answer − 20 for the hint − 10 for the
        // reference; the answer picked after the hint added nothing.
        assertEquals(72, userCoins())
        tap("Got it")
        wrongAnswer("The sixth", "Next question")
        waitFor("Wrong answer")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("Whose words were: Be strong and of a good courage?")
    }

    @Test
    fun aReferenceThatCannotBeReadIsNotCharged() {
        // Blanks, through raw SQL and before the round loads it, the reference of the question
        // with id 2, which is asked second.
        BibleTriviaDatabase.getInstance(activity).openHelper.writableDatabase.execSQL("UPDATE questions SET reference = '' WHERE id = 2")
        play()
        tap("earth")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("On which day did God make the two great lights?")
        wrongAnswer("The sixth", "Try again with the reference (10 coins)")
        waitFor("Failed to load reference: ")
        // 102 = 100 + 2 for the first right answer; the reference that could not be read took
        // nothing.
        assertEquals(102, userCoins())
    }

    @Test
    fun aRoundEndsInLevelCompleteWhoseNextLevelWritesScoreAnswersAndCoinsToThePlayer() {
        play()
        tap("earth")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("On which day did God make the two great lights?")
        wrongAnswer("The sixth", "Next question")
        waitFor("Wrong answer")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Taps Next ten times, waiting each time for it to show again, to reach the end of the
        // round.
        repeat(10) {
            idleUntil { shows("Next") }
            tap("Next")
        }
        waitFor("Score: 10")
        assertTrue(shows("Level complete!"))

        tap("Next level")
        waitFor("On which day did God make the two great lights?")
        idleUntil { shows("Level 2") }
        // home: the game's score and 100 + 2 coins for the right answer; settings: the score; stats: 2 answered, 1 right
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("102")
        assertEquals("10", activity.findViewById<TextView>(R.id.scoreText).text.toString())
        tap("Settings")
        waitFor("Score: 10")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Stats")
        tap("Stats")
        // Two answered and one right: the Next taps counted as no answers.
        idleUntil { textsIn(activity.findViewById(R.id.statsOverview)) == listOf("Level 2", "Answered", "2", "Correct", "1", "Coins", "102") }
    }

    @Test
    fun aFailedRoundRetriesFromLevelOneWithNoScore() {
        play()
        // Jumps straight to the level-complete screen with a score of 0 instead of playing a
        // failing round.
        activity.findNavController(R.id.main_nav_host_fragment).navigate(R.id.action_gameFragment_to_levelCompleteFragment, bundleOf("score" to 0))
        waitFor("Try again")

        tap("Try again")
        waitFor("earth")
        assertTrue(shows("Level 1"))
        assertEquals("0", activity.findViewById<TextView>(R.id.scoreText).text.toString())
    }

    private fun userCoins() = runBlocking { BibleTriviaDatabase.getInstance(activity).triviaDao().getUser()!!.coins }
}
