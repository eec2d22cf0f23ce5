package app.home

import eu.ralnovik.android.home.MainActivity
import t4.d_2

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
