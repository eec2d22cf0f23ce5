/*
 * Adapts a no-argument callback to a (View) -> Unit, ignoring the view passed in.
 */
package app.ui

import android.view.View

internal class ViewClickLambda(
    private val onClick: () -> Unit,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onClick()
    }
}
