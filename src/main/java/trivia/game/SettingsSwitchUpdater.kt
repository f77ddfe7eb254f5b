package trivia.game

/** SettingsSwitchLaunchCoroutine's name for SettingsStatsUpdater. */
typealias SettingsSwitchUpdater = SettingsStatsUpdater
