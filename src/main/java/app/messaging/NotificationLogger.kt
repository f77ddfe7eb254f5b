/*
 * Hands only the intent's extras, which may be null, to MessagingAnalytics.logNotificationOpen.
 */
package app.messaging

import android.content.Intent
import com.google.firebase.messaging.MessagingAnalytics

/** Logs that a notification was opened, as firebase-messaging does. */
object NotificationLogger {
    fun logNotificationOpen(intent: Intent) = MessagingAnalytics.logNotificationOpen(intent.extras)
}
