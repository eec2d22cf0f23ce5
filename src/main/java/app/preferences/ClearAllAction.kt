/*
 * Usable as a DataStore edit transform; removes every stored key.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ClearAllAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
