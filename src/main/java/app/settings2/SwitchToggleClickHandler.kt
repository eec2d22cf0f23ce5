/*
 * Row click handler that marks the shared flag as pressed and then flips the switch, which fires
 * the switch's checked-change listener.
 */
package app.settings2

import android.view.View
import app.binding.SwitchBinding
import kotlin.jvm.internal.Ref

class SwitchToggleClickHandler(
    private val isPressed: Ref.BooleanRef,
    private val binding: SwitchBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Set first, because the listener runs during the isChecked assignment below and must see
        // the flag.
        isPressed.element = true
        val switchControl = binding.switchControl
        switchControl.isChecked = !switchControl.isChecked
    }
}
