/*
 * Builds and posts one notification per payload. Every call first registers the morning, afternoon
 * and night channels, so a post never names a channel the system lacks. It then wraps an intent
 * for MainActivity that carries the verse's book, chapter and verse. Finally it picks a channel
 * from the payload's time of day and posts under the verse id.
 */
package views

import alerts.NotificationPayload
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.ui.NotificationChannels
import com.obtarel.masaaibible.MainActivity

/**
 * Posts a daily-verse notification on the channel of its time of day; a tap opens MainActivity at
 * the verse. Callers check the POST_NOTIFICATIONS permission first.
 */
class NotificationHelper(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun show(payload: NotificationPayload) {
        val morning = NotificationChannels.createMorningChannel()
        NotificationChannels.describeMorningChannel(morning)
        val afternoon = NotificationChannels.createAfternoonChannel()
        NotificationChannels.describeAfternoonChannel(afternoon)
        val night = NotificationChannels.createNightChannel()
        NotificationChannels.describeNightChannel(night)
        val channels = listOf(morning, afternoon, night)
        // Vibration and badges are set before registration, because the app cannot change these
        // behaviours on a channel that is already registered.
        channels.forEach {
            NotificationChannels.enableVibration(it)
            NotificationChannels.enableBadge(it)
        }
        // Registering channels that already exist keeps the user's changes to them, so doing it on
        // every call only refreshes names and descriptions.
        context.getSystemService(NotificationManager::class.java).createNotificationChannels(channels)

        // CLEAR_TOP with SINGLE_TOP hands the extras to a running MainActivity through onNewIntent
        // instead of stacking a second copy.
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("navigateToVerses", true)
            .putExtra("bookNumber", payload.bookNumber)
            .putExtra("bookName", payload.bookName)
            .putExtra("chapter", payload.chapterNumber)
            .putExtra("verse", payload.verseNumber)
        // Using the verse id as request code keeps one PendingIntent per verse, so
        // FLAG_UPDATE_CURRENT refreshes only that verse's extras. FLAG_IMMUTABLE keeps the
        // receiver from altering them.
        val tap = PendingIntent.getActivity(
            context, payload.verseId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only the exact strings morning and afternoon pick those channels. Anything else, such as
        // evening or Morning, goes to the night channel.
        val channel = when (payload.timeOfDay) {
            "morning" -> morning
            "afternoon" -> afternoon
            else -> night
        }
        // The message is given as the one-line text and again as big text, so the expanded
        // notification shows it whole. Auto-cancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        // Posting again with the same verse id replaces the earlier notification for that verse
        // instead of adding another.
        NotificationManagerCompat.from(context).notify(payload.verseId, notification)
    }
}
