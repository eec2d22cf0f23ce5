package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The user properties that are kept in the DataStore between two pushes to the analytics tools.
 */
enum class PreferenceKey(val key: String) {
    AVATAR("photo_source"),
    COVER("cover_photo"),
    ACQUISITION_CHANNEL("acquisition_channel");

    val pref: Preferences.Key<String> get() = stringPreferencesKey(key)
}
