/*
 * Wraps a no-argument lambda as a View click listener that invokes it on each click.
 */
package app.listeners

import android.view.View

internal class ListenerInvokeClickListener(
    private val listener: () -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) {
        listener()
    }
}
