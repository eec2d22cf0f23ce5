/*
 * Edit transform that stores a string map as Gson JSON text under a string key named keyName.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson

class PutMapAction(
    private val keyName: String,
    private val valuesMap: HashMap<String, String>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null map serialises to the text null, which is still written.
        val value = Gson().toJson(valuesMap)
        preferences[stringPreferencesKey(keyName)] = value
    }
}
