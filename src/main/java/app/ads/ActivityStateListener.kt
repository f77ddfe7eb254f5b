/*
 * Supplies empty, overridable activity-available and activity-stopped callbacks, so subclasses
 * override only the lifecycle events they need.
 */
package app.ads

import com.onesignal.core.internal.application.IActivityLifecycleHandler as ActivityListener

open class ActivityStateListener :
    ActivityListener {
        override
        open fun onActivityAvailable(activity: android.app.Activity) {
        }

        override
        open fun onActivityStopped(activity: android.app.Activity) {
        }
}
