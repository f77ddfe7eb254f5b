/*
 * Null-tolerant helpers over a JobScheduler: with a null scheduler, pendingJobs returns null and
 * cancelJob does nothing.
 */
package jobscheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import androidx.work.impl.background.systemjob.safePendingJobs

object SystemJobs {
    /** The scheduler's pending jobs, or null when there is no scheduler or it cannot list them. */
    fun pendingJobs(context: Context, jobScheduler: JobScheduler?): List<JobInfo>? = jobScheduler?.safePendingJobs

    fun cancelJob(jobScheduler: JobScheduler?, id: Int) {
        // Cancelling an id that has no pending job has no effect.
        jobScheduler?.cancel(id)
    }
}
