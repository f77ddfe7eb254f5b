package app.settings

import com.onesignal.common.modeling.SimpleModelStore

/**
 * Model store that creates [SettingsModel] instances.
 */
open class SettingsStore : SimpleModelStore<SettingsModel>({ SettingsModel() })
