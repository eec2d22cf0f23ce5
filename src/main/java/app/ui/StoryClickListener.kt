/*
 * Runs a click action chosen by type: for 0, data is called as a no-argument function; otherwise,
 * data is a contact item whose click action runs.
 */
package app.ui

import android.view.View
import app.contacts.ui.ContactItem

internal class StoryClickListener(val data: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (data as () -> Unit)()
            }
            else -> {
                val it = data as ContactItem
                (it as ContactItem.ContactModelItem).onClickAction?.invoke(it)
            }
        }
    }
}
