/*
 * Runs the daily verse population job for the welcome screen and schedules a daily verse
 * notification for a given time of day. run passes the fragment's view model to
 * PopulateDailyVersesJob and runs that job on the IO dispatcher. scheduleNotification works out
 * the delay until the next chosen hour. It then enqueues a periodic AlarmSchedulerWorker with a
 * one-day interval that starts after that delay.
 */
package app.ui

import alerts.TimeOfDay
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.obtarel.masaaibible.WelcomeFragment
import com.obtarel.masaaibible.notifications.AlarmSchedulerWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import trivia.PopulateDailyVersesJob
import trivia.TriviaVerseViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WelcomeLoader(
    private val fragment: WelcomeFragment
) {
    suspend fun run() {
        val viewModel = fragment.viewModel
        // The job is passed as the withContext block, so run suspends until the job finishes on an
        // IO thread.
        withContext(Dispatchers.IO, PopulateDailyVersesJob(viewModel))
    }

    companion object {
        /**
         * Schedules the daily verse of [timeOfDay] as the unique work "<NAME>_verse_work", first
         * due at 8:00, 12:00 or 20:00 (the hours of the NotificationChannels descriptions).
         */
        fun scheduleNotification(context: Context, timeOfDay: TimeOfDay) {
            val hour = when (timeOfDay) {
                TimeOfDay.MORNING -> 8
                TimeOfDay.AFTERNOON -> 12
                TimeOfDay.NIGHT -> 20
            }
            val now = Calendar.getInstance()
            val due = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // If the hour has passed today, or it is exactly that moment, the first run moves
                // to tomorrow: at 21:30 a NIGHT request is due at 20:00 the next day, a delay of
                // 22.5 hours.
                if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
            }
            // The worker receives morning, afternoon or night as time_of_day.
            val request = PeriodicWorkRequestBuilder<AlarmSchedulerWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(due.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
                .setInputData(workDataOf("time_of_day" to timeOfDay.name.lowercase()))
                .build()
            // CANCEL_AND_REENQUEUE replaces any existing work of this name, so calling this again
            // resets the first run to the newly computed time.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "${timeOfDay.name}_verse_work",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                request
            )
        }
    }
}
