/*
 * Handles a tap on one amount key: it reports that key's value, then clears selection on every
 * amount view and selects only the tapped one.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import eu.ralnovik.android.designsystem.KAtmKeyboard

class KeyboardKeyClickListener(
    private val listener: (Int) -> Unit,
    private val views: KAtmKeyboard,
    private val index: Int,
    private val view: AppCompatTextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // index must be within views.values, or this lookup throws before any selection changes.
        listener(views.values[index])
        views.amountViews.forEach { it.isSelected = false }
        view.isSelected = true
    }
}
