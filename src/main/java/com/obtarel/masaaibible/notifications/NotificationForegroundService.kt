/*
 * Shows the daily verse notification for a time of day passed in the service's start intent.
 * onCreate builds the verse repository once per service instance. Each start that carries a
 * time_of_day extra launches an IO coroutine. The coroutine fetches today's verse, checks the
 * notification permission, posts the verse through NotificationHelper and then stops that start.
 * The lookup, title and payload follow the same rules as AlarmSchedulerWorker.
 */
package com.obtarel.masaaibible.notifications

import alerts.NotificationPayload
import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import data.PairBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.NotificationHelper
import java.util.Calendar

class NotificationForegroundService : Service() {

    private lateinit var repository: PairBinding

    override fun onCreate() {
        super.onCreate()
        val db = BibleTriviaDatabase.getInstance(this)
        val triviaDao = db.triviaDao()
        repository = PairBinding(triviaDao)

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without the extra launches no work.
        intent?.getStringExtra("time_of_day")?.let { timeOfDay ->
            CoroutineScope(Dispatchers.IO).launch {
                showVerseNotification(this@NotificationForegroundService,timeOfDay)
                // The work of this start is done, so the service stops unless a later start is pending.
                stopSelf(startId)
            }
        }
        // If the process is killed, the system does not recreate the service for this start.
        return START_NOT_STICKY
    }

    /**
     * Start-only service: every bind request gets null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    private suspend fun showVerseNotification(context: Context, timeOfDay: String) {
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val verse = repository.getDailyVerse(timeOfDay, dayOfYear)

        // A missing verse and a denied permission both end quietly; the caller still runs stopSelf
        // afterwards.
        if (verse == null) {
            Log.d("FGService", "No verse found")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.w("FGService", "Notification permission denied")
            return
        }

        // Exact lowercase matches only; any other value gets Night Verse.
        val title = when (timeOfDay) {
            "morning" -> "Morning Verse"
            "afternoon" -> "Afternoon Verse"
            else -> "Night Verse"
        }

        val reference = "${verse.bookName} ${verse.chapter}:${verse.verse}"
        val notification = NotificationHelper(context)
        notification.show(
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
    }
}
