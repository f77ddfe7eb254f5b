/*
 * Robolectric tests for the daily verse notifications. They check that opening MainActivity queues
 * the three daily works at 8:00, 12:00 and 20:00 and that each of them posts on its own channel.
 * They check that the morning work and NotificationForegroundService both post the verse for
 * today's day of year from the shipped daily_verse_notification table, and that tapping the
 * notification opens the reader with that verse's row selected. Each test first grants
 * POST_NOTIFICATIONS and sets up the test WorkManager. Afterwards it closes the activities it
 * started and clears the static verse selection and both database singletons, so no state carries
 * into the next test.
 */
package com.obtarel.masaaibible.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.chapters.VerseSelection
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.MainActivity
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** J15 and J3: home schedules the three works, which (like the service) post the day's shipped verse; a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseNotificationTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so every read reflects the notifications posted up to
     * that moment.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun grantAndInitWork() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Activity controllers opened by start(), kept so close() can destroy every one of them.
     */
    private val started = mutableListOf<AutoCloseable>()

    private fun start(intent: Intent? = null): MainActivity {
        // The intent may be null for a plain launch or a notification's saved intent for a tapped
        // launch. Idling the main looper lets posted navigation and UI work finish before the
        // activity is returned.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @After
    fun close() {
        started.forEach { it.close() }
        VerseSelection.selectedVerse = null
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    /** Today's morning row as it ships: book number, book name, chapter, verse, text. */
    private fun todaysMorningRow() = runBlocking {
        // Reads on a read-only connection outside a transaction. The day is Calendar DAY_OF_YEAR,
        // so the second of February binds 33. The list mixes types: book number and chapter as
        // Int, and book name, verse and text as strings. Callers cast or destructure by index.
        performSuspending(BibleTriviaDatabase.getInstance(context), true, false) { c ->
            c.prepare("SELECT bookNumber, bookName, chapter, verse, text FROM daily_verse_notification WHERE category = 'morning' AND day = ?").use {
                it.bindLong(1, Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toLong())
                it.step()
                listOf(it.getLong(0).toInt(), it.getText(1), it.getLong(2).toInt(), it.getText(3), it.getText(4))
            }
        }
    }

    private fun assertMorningVerse(n: Notification) {
        assertEquals("morning_verse_channel", n.channelId)
        assertEquals("Morning Verse", n.extras.getString(Notification.EXTRA_TITLE))
        // Only the part after the first newline is compared, so the first line of the body may
        // hold anything as long as the rest equals the row's text.
        assertEquals(todaysMorningRow()[4], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substringAfter("\n"))
    }

    /**
     * Polls up to 1000 times, about 20 seconds at 20 ms a round, idling the main looper each time.
     * It returns the first non-null value and otherwise fails with "timed out".
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun runMorningWork() {
        // The "time_of_day" input picks the morning verse. get() blocks until the enqueue is
        // accepted, and the test WorkManager's synchronous executor has run the worker by then, so
        // callers can read the notification straight away.
        val work = OneTimeWorkRequestBuilder<AlarmSchedulerWorker>().setInputData(workDataOf("time_of_day" to "morning")).build()
        WorkManager.getInstance(context).enqueue(work).result.get()
    }

    @Test
    fun openingHomeSchedulesTheThreeDailyWorks() {
        start()
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // For each work the next run must fall on the expected hour at minute 0 and within 24
        // hours from now. setInitialDelayMet then makes the test driver run it at once, which
        // posts its notification.
        for ((name, hour) in listOf("MORNING" to 8, "AFTERNOON" to 12, "NIGHT" to 20)) {
            val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork("${name}_verse_work").get().single()
            val due = Calendar.getInstance().apply { timeInMillis = info.nextScheduleTimeMillis }
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            assertEquals(listOf(hour, 0), listOf(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE)))
            assertTrue(info.nextScheduleTimeMillis - System.currentTimeMillis() in 0..24 * 60 * 60 * 1000L)
            driver.setInitialDelayMet(info.id)
        }
        // Three works run, so exactly three distinct channel ids must appear.
        assertEquals(setOf("morning_verse_channel", "afternoon_verse_channel", "night_verse_channel"), notifications.map { it.channelId }.toSet())
    }

    @Test
    fun theMorningWorkPostsTodaysVerse() {
        runMorningWork()
        assertMorningVerse(notifications.single())
    }

    @Test
    fun tappingTheNotificationOpensItsVerse() {
        runMorningWork()
        // The saved intent inside the notification's content PendingIntent becomes MainActivity's
        // launch intent, the same as a real tap.
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        val activity = start(tap)
        val nav = activity.findNavController(R.id.main_nav_host_fragment)
        val args = nav.currentBackStackEntry!!.arguments!!
        val (book, name, chapter, verse) = todaysMorningRow()
        assertEquals(R.id.versesFragment, nav.currentDestination!!.id)
        // The "bookName" argument is compared with the row's book number, and "realName" with the
        // book name.
        assertEquals(listOf(book, chapter, name), listOf(args.getInt("bookName"), args.getInt("chapter"), args.getString("realName")))
        // The verse column may hold a range, so "16-17" gives 16. Rows are zero-based, so row 15
        // is the one expected to be selected.
        val first = (verse as String).substringBefore("-").toInt()
        val reader = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.fragments.last() as VersesFragment
        // runCatching turns a failing access to the reader's adapter into null, so the wait goes
        // on until the chapter's page exists and reports a selection.
        assertEquals(first - 1, waitFor { runCatching { reader.adapter }.getOrNull()?.adaptersByVolume[chapter as Int]?.selectedPosition })
    }

    @Test
    fun theServicePostsTheSameVerse() {
        // The service is started with the same "time_of_day" extra the work receives. The post is
        // polled for because it is not expected to be there when startCommand returns.
        Robolectric.buildService(NotificationForegroundService::class.java, Intent().putExtra("time_of_day", "morning"))
            .create().startCommand(0, 1)
        assertMorningVerse(waitFor { notifications.singleOrNull() })
    }
}
