package app.settings

/** SettingsFlowCollector's name for the settings keys: the keys of AppSettings. */
typealias SettingsDataStore = AppSettings
