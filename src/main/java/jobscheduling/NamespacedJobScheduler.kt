/*
 * Scopes the platform JobScheduler to one namespace, so listing and cancelling touch only that
 * namespace's jobs; forNamespace needs API 34.
 */
package jobscheduling

import android.app.job.JobScheduler
import android.content.Context
import androidx.annotation.RequiresApi

object NamespacedJobScheduler {
    /** WorkManager's own namespace of the job scheduler. */
    @RequiresApi(34)
    fun get(context: Context): JobScheduler =
        context.getSystemService(JobScheduler::class.java).forNamespace("androidx.work.systemjobscheduler")
}
