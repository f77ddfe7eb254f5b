/*
 * Restores the verse notification schedules after a device restart by enqueueing RescheduleWorker
 * when a boot broadcast arrives. Two boot actions are handled and any other action is only logged.
 * Every exception is caught and logged, so a failure here does not crash the receiver.
 */
package com.obtarel.masaaibible.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            Log.d("BootReceiver", "Received intent: ${intent?.action ?: "null"}")
            // QUICKBOOT_POWERON is matched as a raw string next to the standard boot action; a
            // null intent matches neither.
            if (intent?.action == "android.intent.action.BOOT_COMPLETED" ||
                intent?.action == "android.intent.action.QUICKBOOT_POWERON"
            ) {
                Log.d("BootReceiver", "Device boot completed. Enqueuing RescheduleWorker")
                val workRequest =
                    OneTimeWorkRequestBuilder<RescheduleWorker>()
                        .build()
                // REPLACE keeps a single pending job under this unique name, so repeated boot
                // broadcasts cancel the earlier request instead of stacking runs.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "reschedule_notifications_work",
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                    )
                Log.d("BootReceiver", "Enqueued RescheduleWorker with ID ${workRequest.id}")
                // This observer only logs the final state and has no effect on the work itself; it
                // removes itself once the work has finished.
                val workInfoData = WorkManager.getInstance(context)
                    .getWorkInfoByIdLiveData(workRequest.id)
                // observeForever has no lifecycle owner and must be called on the main thread,
                // which is where onReceive runs.
                workInfoData.observeForever(
                    object : Observer<WorkInfo?> {
                        override fun onChanged(workInfo: WorkInfo?) {
                            if (workInfo?.state?.isFinished == true) {
                                Log.i("BootReceiver", "RescheduleWorker finished with state: ${workInfo.state}")
                                workInfoData.removeObserver(this)
                            }
                        }
                    }
                )
                return
            }
            Log.d("BootReceiver", "Unexpected action: ${intent?.action ?: "null"}")
        } catch (e: Exception) {
            Log.e("BootReceiver", "Error in onReceive: ${e.message}", e)
        }
    }
}
