/*
 * Forwards clicks to the wrapped listener only while the given button's isClickBlocked is false.
 */
package app.listeners

import android.view.View

import eu.ralnovik.android.common.ui.view.KardButtonCircle

class CircleButtonClickListener(val button: KardButtonCircle, val listener: View.OnClickListener?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (!button.isClickBlocked) listener?.onClick(view)
    }
}
