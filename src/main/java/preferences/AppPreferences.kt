package preferences

import android.content.Context
import androidx.preference.PreferenceManager
import app.preferences.DataStore

/**
 * The discover and hub flags, in their own preferences file; Koin gives it under the "Discover"
 * qualifier.
 */
class AppPreferences(context: Context) : DataStore(context, "discover") {

    /**
     * True while a rating prompt waits to be shown on the parent's home: the flag a "review.request" push
     * stores (PreferencesStore.setFlagDisplayRating) and the rating screen clears.
     */
    val displayRating: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("flagDisplayRating", false)
}
