/*
 * Wraps two named Model properties, "key" and "value", as typed Kotlin properties, so every read
 * and write goes through the base class's property accessors.
 */
package app.settings

import com.onesignal.common.modeling.Model

/**
 * Model holding a single key/value setting.
 */
class SettingsModel : Model() {
    var key: String
        /**
         * Reads the "key" property, defaulting to an empty string.
         */
        get() = getStringProperty("key") { "" }

        /**
         * Stores the "key" property.
         */
        set(value) {
            setStringProperty("key", value)
        }

    /**
     * Typed as Any, so callers must cast what they read back.
     */
    var value: Any
        /**
         * Reads the "value" property, defaulting to an empty string.
         */
        get() = getAnyProperty("value") { "" }

        /**
         * Stores the "value" property, forcing a change notification.
         */
        set(value) {
            setAnyProperty("value", value, forceChange = true)
        }
}
