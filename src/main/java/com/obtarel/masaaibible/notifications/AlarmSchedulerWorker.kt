/*
 * Shows one daily verse notification for a given time of day when WorkManager runs this worker.
 * doWork reads the required time_of_day input and looks up the verse for today's day of the year
 * through PairBinding over the trivia database. It then checks the notification permission and
 * hands a payload to NotificationHelper.
 */
package com.obtarel.masaaibible.notifications

import alerts.NotificationPayload
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obtarel.masaaibible.trivia.data.dao.TriviaDao
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import data.PairBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.ui.VerseNotification
import views.NotificationHelper
import java.util.Calendar

class AlarmSchedulerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Missing input fails the work without a retry. Every other path returns success, so
        // WorkManager never retries a skipped or empty run.
        val timeOfDay = inputData.getString("time_of_day") ?: return Result.failure()

        // Day 1 to 366 in the device's default time zone, so every run on the same day asks for
        // the same verse.
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        val applicationContext = applicationContext
        val database = BibleTriviaDatabase.getInstance(applicationContext)
        val pair: TriviaDao = database.triviaDao()
        val repository = PairBinding(pair)

        // Run suspend function using runBlocking
        val verse: VerseNotification? = runBlocking(Dispatchers.IO) {
            repository.getDailyVerse(timeOfDay, dayOfYear)
        }

        verse?.let {
            // Only Android 13 and later need the runtime POST_NOTIFICATIONS grant; older versions
            // go straight to showing the notification.
            if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.w("AlarmSchedulerWorker", "Notification permission not granted. Skipping.")
                return Result.success()
            }

            // Matches exact lowercase values only; any other string, including night or an
            // uppercase name, gets Night Verse.
            val title = when (timeOfDay) {
                "morning" -> "Morning Verse"
                "afternoon" -> "Afternoon Verse"
                else -> "Night Verse"
            }

            // For example, book John, chapter 3, verse 16 gives John 3:16, shown on the line above
            // the verse text.
            val reference = "${verse.bookName} ${verse.chapter}:${verse.verse}"
            NotificationHelper(applicationContext).show(
                NotificationPayload(
                    title,
                    "$reference\n${verse.text}",
                    bookNumber = verse.bookNumber,
                    bookName = verse.bookName,
                    chapterNumber = verse.chapter,
                    verseNumber = verse.verse,
                    verseId = verse.verseId,
                    timeOfDay = timeOfDay
                )
            )
            Log.d("AlarmSchedulerWorker", "Notification shown: $reference")
            return Result.success()
        }

        Log.d("AlarmSchedulerWorker", "No verse found for $timeOfDay")
        return Result.success()
    }
}
