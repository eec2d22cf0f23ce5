package app.di2

import app.preferences.PreferencesStore

/**
 * Tells the notification centre whether to append its fake activity items, one per deep link: the
 * developer menu's "Display fake activity items" switch (PreferencesStore.devFlagFakeActivityItems).
 */
class FeatureChecker(private val preferences: PreferencesStore) {
    val isEnabled: Boolean get() = preferences.devFlagFakeActivityItems
}
