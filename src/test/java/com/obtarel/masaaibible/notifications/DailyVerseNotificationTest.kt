package com.obtarel.masaaibible.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The worker and the service post the day's shipped verse on the channel of its time of day. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseNotificationTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun grant() = shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun closeDatabase() {
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    private fun todaysMorningText() = runBlocking {
        performSuspending(BibleTriviaDatabase.getInstance(context), true, false) { c ->
            c.prepare("SELECT text FROM daily_verse_notification WHERE category = 'morning' AND day = ?").use {
                it.bindLong(1, Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toLong())
                it.step()
                it.getText(0)
            }
        }
    }

    private fun assertMorningVerse(n: Notification) {
        assertEquals("morning_verse_channel", n.channelId)
        assertEquals("Morning Verse", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(todaysMorningText(), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substringAfter("\n"))
    }

    @Test
    fun theMorningWorkPostsTodaysVerse() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val work = OneTimeWorkRequestBuilder<AlarmSchedulerWorker>().setInputData(workDataOf("time_of_day" to "morning")).build()
        WorkManager.getInstance(context).enqueue(work).result.get()
        assertMorningVerse(notifications.single())
    }

    @Test
    fun theServicePostsTheSameVerse() {
        Robolectric.buildService(NotificationForegroundService::class.java, Intent().putExtra("time_of_day", "morning"))
            .create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 5000
        while (notifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertMorningVerse(notifications.single())
    }
}
