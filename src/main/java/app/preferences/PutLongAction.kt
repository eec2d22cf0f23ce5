/*
 * Edit transform that writes one Long under its typed key; a later write to that key replaces it.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutLongAction(private val key: Preferences.Key<Long>, private val value: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
