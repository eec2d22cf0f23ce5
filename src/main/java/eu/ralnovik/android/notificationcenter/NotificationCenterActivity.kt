/*
 * Hosts the notification center screen: it inflates its layout through view binding, sets up the
 * status bar, and closes itself when the toolbar's home button is pressed.
 */
package eu.ralnovik.android.notificationcenter

import android.os.Bundle
import android.view.MenuItem
import app.dialogs.BaseActivity
import eu.ralnovik.android.databinding.ActivityNotificationCenterBinding
import app.ui.text3.StatusBarHelper

/**
 * An activity that hosts the notification center fragment container.
 */
class NotificationCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNotificationCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setup(this, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The home item finishes the activity and returns true, so the event counts as
            // handled; other items go to the base class.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
