package app.location

import location.LocationStore
import preferences.Prefs

class LocationPrefsStore(private val _prefs: Prefs) : LocationStore {
    override fun getLastLocationTime(): Long {
        // With nothing stored, the default is -600000 ms, ten minutes before the epoch.
        return _prefs.getLong("OneSignal", "OS_LAST_LOCATION_TIME", -10 * 60 * 1000L)!!
    }

    override fun setLastLocationTime(value: Long) {
        _prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", value)
    }
}
