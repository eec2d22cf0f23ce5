/*
 * No-argument function that calls the stored click listener with the stored button as the clicked
 * view.
 */
package app.ui

import android.view.View
import eu.ralnovik.android.designsystem.KButton

class ViewClickAction(
    private val listener: View.OnClickListener,
    private val button: KButton
) : () -> Unit {
    override fun invoke() {
        listener.onClick(button)
    }
}
