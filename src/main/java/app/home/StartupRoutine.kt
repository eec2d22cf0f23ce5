package app.home

import eu.ralnovik.android.home.MainActivity
import androidx.datastore.preferences.core.Preferences as d_2

class StartupRoutine(
    private val activity: MainActivity,
) {
    /**
     * The preferences argument is not used; startup depends only on the activity.
     */
    suspend operator fun invoke(preferences: d_2) {
        MainActivity.runStartup(activity)
    }
}
