/*
 * Checks that a boot-completed broadcast handed to BootReceiver runs one unique rescheduling work
 * to success and leaves one enqueued daily work for each of morning, afternoon and night. The test
 * WorkManager is set up before the receiver runs, and it executes work on a synchronous executor,
 * so the final states can be read straight after onReceive returns.
 */
package com.obtarel.masaaibible.notifications

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    @Test
    fun bootReschedulesTheThreeDailyWorks() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        BootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        val works = WorkManager.getInstance(context).getWorkInfosForUniqueWork("reschedule_notifications_work").get()
        assertEquals(1, works.size)
        assertEquals(WorkInfo.State.SUCCEEDED, works[0].state)
        for (time in listOf("MORNING", "AFTERNOON", "NIGHT")) {
            val daily = WorkManager.getInstance(context).getWorkInfosForUniqueWork("${time}_verse_work").get()
            // single() also fails the test unless exactly one work exists under each daily name.
            assertEquals(WorkInfo.State.ENQUEUED, daily.single().state)
        }
    }
}
