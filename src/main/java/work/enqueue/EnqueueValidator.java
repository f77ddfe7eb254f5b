/*
 * A static bridge through which Java code reaches a Kotlin top-level function of the WorkManager
 * runtime. It passes the database, configuration and continuation straight through. The private
 * constructor blocks instances, and whatever the check throws reaches the caller.
 */
package work.enqueue;

import androidx.work.Configuration;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.EnqueueUtilsKt;

/** Forwards to work-runtime's content-URI trigger check, which is Kotlin-internal. */
public final class EnqueueValidator {
    private EnqueueValidator() {}

    public static void validate(WorkDatabase db, Configuration configuration, WorkContinuationImpl continuation) {
        EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(db, configuration, continuation);
    }
}
