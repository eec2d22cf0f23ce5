/*
 * Each click opens a PopupMenu anchored to the binding's logout button, using the header's context
 * and the logout menu resource.
 */
package app.listeners

import android.view.View
import android.widget.PopupMenu
import app.binding.AvatarHeaderBinding2
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView

internal class HeaderMenuClickListener(
    private val header: HeaderView,
    private val binding: AvatarHeaderBinding2,
    private val callback: () -> Unit,
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        with(header) {
            with(PopupMenu(context, binding.buttonLogout)) {
                menuInflater.inflate(R.menu.logout, menu)
                // The selection handler gets the same callback and header, so choosing logout runs
                // the callback before the session logout.
                setOnMenuItemClickListener(LogoutMenuItemClickListener(callback, header))
                show()
            }
        }
    }
}
