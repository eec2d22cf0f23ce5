/*
 * Edit transform that deletes the string entry keyed by a PromoField's name, leaving preferences
 * unchanged when absent.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class RemoveKeyAction(private val promoField: app.preferences.DataStore.PromoField) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = stringPreferencesKey(promoField.name)
        if (preferences.contains(key)) {
            preferences.remove(key)
        }
    }
}
