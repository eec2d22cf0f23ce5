package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** When the parent last left a screen opened from the home without finishing it. */
class DismissalStore(context: Context) : DataStore(context) {

    override val Context.dataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(name = "dismissal")

    /** Keeps [at] (epoch milliseconds) in place of any earlier time. */
    suspend fun saveDismissedAt(at: Long) {
        context.dataStore.edit(PutLongAction(longPreferencesKey(KEY_DISMISSED_AT), at))
    }

    private companion object {
        const val KEY_DISMISSED_AT = "dismissedAt"
    }
}
