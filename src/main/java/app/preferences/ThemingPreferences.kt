/*
 * Subclass of DataStore whose preferences live in a file named theming, supplied by the
 * preferencesDataStore delegate.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class ThemingPreferences(context: Context) : DataStore(context) {

    override val Context.dataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(name = "theming")

}
