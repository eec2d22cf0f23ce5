/*
 * Edit transform that removes the string key called keyName; the contains check makes a missing
 * key a no-op.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class RemoveKeyByNameAction(private val keyName: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = stringPreferencesKey(keyName)
        if (preferences.contains(key)) {
            preferences.remove(key)
        }
    }
}
