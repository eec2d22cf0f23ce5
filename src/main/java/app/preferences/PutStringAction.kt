/*
 * Edit transform that writes one String under its typed key, overwriting any earlier value for
 * that key.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PutStringAction(private val key: Preferences.Key<String>, private val value: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
