/*
 * Reads and writes a last location time as a Long under fixed keys in OneSignal preferences.
 */
package app.location

import com.onesignal.core.internal.preferences.IPreferencesService as Prefs

class LocationPrefsStore(private val _prefs: Prefs) {
    fun getLastLocationTime(): Long {
        // Returns -600,000 when nothing is stored; the !! throws if getLong yields null.
        return _prefs.getLong("OneSignal", "OS_LAST_LOCATION_TIME", -10 * 60 * 1000L)!!
    }

    fun setLastLocationTime(value: Long) {
        _prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", value)
    }
}
