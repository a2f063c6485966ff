package app.prefs

/** One read of a DataStore's preferences. */
typealias PreferenceSnapshot = androidx.datastore.preferences.core.Preferences
