package app.ads

/**
 * Both callbacks do nothing; subclasses override only what they need.
 */
open class ActivityStateListener :
    ActivityListener {
        override
        open fun onActivityAvailable(activity: android.app.Activity) {
        }

        override
        open fun onActivityStopped(activity: android.app.Activity) {
        }
}
