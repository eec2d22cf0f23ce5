/*
 * Wraps a no-argument lambda as a View click listener that runs it on each click.
 */
package app.listeners

import android.view.View

internal class BlockInvokeClickListener(
    private val block: () -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) {
        block()
    }
}
