/*
 * Forwards checked-state changes to an optional lambda; a null lambda ignores them.
 */
package app.ui

import android.widget.CompoundButton

class SwitchCheckedListener(
    private val listener: ((CompoundButton, Boolean) -> Unit)?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // With a non-null lambda, a null button view throws here because of the !! assertion.
        listener?.invoke(buttonView!!, isChecked)
    }
}
