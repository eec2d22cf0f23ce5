package app.home

import android.view.View
import eu.ralnovik.android.home.MainActivity

// View click handler that forwards to the activity
class HomeViewClickHandler(
    private val activity: MainActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Passes null because this click has no argument to hand over to the activity.
        activity.onHomeClick(null)
    }
}
