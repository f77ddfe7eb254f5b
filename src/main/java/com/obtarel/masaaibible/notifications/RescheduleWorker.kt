/*
 * Re-creates the verse notification schedules for every TimeOfDay entry, unless the user has
 * turned notifications off.
 */
package com.obtarel.masaaibible.notifications

import alerts.TimeOfDay
import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui.WelcomeLoader

class RescheduleWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            Log.d("RescheduleWorker", "Starting rescheduling of notifications")
            val context = applicationContext
            val sharedPref = context.getSharedPreferences("notification_prefs", 0)
            // A missing flag counts as enabled, so schedules are restored before the flag is ever
            // written.
            if (!sharedPref.getBoolean("notifications_enabled", true)) {
                Log.w("RescheduleWorker", "Notifications are disabled. Skipping scheduling.")
                return Result.success()
            }
            TimeOfDay.entries.forEach { WelcomeLoader.scheduleNotification(context, it) }
            Log.d("RescheduleWorker", "Completed rescheduling of notifications")
            Result.success()
        } catch (e: Exception) {
            Log.e("RescheduleWorker", "Error in doWork: ${e.message}", e)
            // Any exception asks WorkManager to run this work again later with backoff.
            Result.retry()
        }
    }
}
