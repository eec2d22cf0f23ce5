/*
 * Opens the notification center screen from the main activity when a view is clicked.
 */
package app.home

import android.content.Intent
import android.view.View
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.notificationcenter.NotificationCenterActivity

// Click handler opening the notification center
class NotificationCenterClickHandler(
    private val activity: MainActivity,
) : (View) -> Unit {

    override fun invoke(view: View) {

        with(activity) {
            // The activity serves as the Intent context, and the clicked view is ignored.
            startActivity(Intent(this, NotificationCenterActivity::class.java))
        }

    }

}
