/*
 * Opens a popup menu inflated from the logout menu resource when the view is clicked. The popup
 * uses the ImageView's context but is anchored to the clicked view. Item choices go to
 * LogoutMenuItemClickListener, which gets the same SessionManager2.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import app.vault.SessionManager2
import eu.ralnovik.android.R

internal class LogoutClickListener(
    private val anchorView: ImageView,
    private val applicationController: SessionManager2
) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = PopupMenu(anchorView.context, view)
        val menuItems = menu.menu
        val inflater = menu.menuInflater

        inflater.inflate(R.menu.logout, menuItems)
        menu.setOnMenuItemClickListener(LogoutMenuItemClickListener(applicationController))
        menu.show()
    }
}
