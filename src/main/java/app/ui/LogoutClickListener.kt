/*
 * Calls the given logout function on every click and ignores the clicked view.
 */
package app.ui

import android.view.View

class LogoutClickListener(
    private val logout: () -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        return logout.invoke()
    }
}
