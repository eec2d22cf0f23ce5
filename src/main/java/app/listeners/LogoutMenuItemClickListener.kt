/*
 * Handles popup menu choices. For the logout item it runs the callback, then logs out through the
 * session manager of the BaseActivity hosting the header's BaseCoroutineFragment, and returns
 * true. Any other item returns false.
 */
package app.listeners

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.fragment.app.findFragment
import app.dialogs.BaseActivity
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView

internal class LogoutMenuItemClickListener(
    private val callback: () -> Unit,
    private val header: HeaderView,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return with(header) {
            if (item.itemId == R.id.logout) {
                // The callback runs first, so it still fires when findFragment then throws because
                // the header has no enclosing fragment, or when the host is not a BaseActivity.
                callback()
                (findFragment<BaseCoroutineFragment>()
                    .activity as? BaseActivity)
                    .let { it?.sessionManager?.logout() }
                true
            } else {
                false
            }
        }
    }
}
