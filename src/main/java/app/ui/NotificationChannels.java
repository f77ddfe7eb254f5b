/*
 * Static helpers for three channels with fixed IDs and display names. The create methods each
 * return a new channel. The describe, vibration and badge helpers change the channel passed in, so
 * a caller creates a channel first and then applies the helpers to it.
 */
package app.ui;

import android.app.NotificationChannel;

/** Builds and configures the daily verse notification channels. */
public abstract class NotificationChannels {

    public static void init() {
    }

    public static NotificationChannel createMorningChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, the same level used for all three
        // channels.
        return new NotificationChannel("morning_verse_channel", "Morning Verses", 4);
    }

    public static NotificationChannel createAfternoonChannel() {
        return new NotificationChannel("afternoon_verse_channel", "Afternoon Verses", 4);
    }

    public static NotificationChannel createNightChannel() {
        return new NotificationChannel("night_verse_channel", "Night Verses", 4);
    }

    public static void describeMorningChannel(NotificationChannel channel) {
        // The times in these descriptions are display text only; nothing here schedules a
        // notification.
        channel.setDescription("Daily morning Bible verses at 8:00 AM");
    }

    public static void describeAfternoonChannel(NotificationChannel channel) {
        channel.setDescription("Daily afternoon Bible verses at 12:00 PM");
    }

    public static void describeNightChannel(NotificationChannel channel) {
        channel.setDescription("Daily night Bible verses at 8:00 PM");
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
