/*
 * Invokes the stored lambda on each click, for every value of type.
 */
package app.listeners

import android.view.View

internal class SwitchInvokeClickListener(
    private val type: Int,
    private val listener: () -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> listener()
            else -> listener()
        }
    }
}
