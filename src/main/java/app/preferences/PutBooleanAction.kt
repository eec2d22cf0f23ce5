/*
 * Edit transform that writes one Boolean under its typed key, replacing any value already stored
 * there.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutBooleanAction(private val key: Preferences.Key<Boolean>, private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
