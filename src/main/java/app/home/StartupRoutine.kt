/*
 * Runs MainActivity's startup for the activity given at construction each time it is invoked.
 */
package app.home

import eu.ralnovik.android.home.MainActivity
import androidx.datastore.preferences.core.Preferences

class StartupRoutine(
    private val activity: MainActivity,
) {
    suspend operator fun invoke(preferences: Preferences) {
        MainActivity.runStartup(activity)
    }
}
