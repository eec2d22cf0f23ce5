/*
 * Handles popup menu choices. The logout item calls logout on the SessionManager2 and returns true
 * to mark the click handled; any other item returns false.
 */
package unnamed

import android.view.MenuItem
import android.widget.PopupMenu
import app.vault.SessionManager2
import eu.ralnovik.android.R

internal class LogoutMenuItemClickListener(val applicationController: SessionManager2) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(applicationController) {
            when {
                item.itemId == R.id.logout -> {
                    logout()
                    return true
                }

                else -> return false
            }
        }
    }
}
