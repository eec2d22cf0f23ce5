/*
 * Reports every checked change of a switch row to its holder's listener, then clears the press
 * flag it shares with SwitchToggleClickHandler.
 */
package app.settings2

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref
import app.settings2.SettingsEntry.SwitchItem

class SwitchCheckedListener(
    private val owner: SettingsSwitchViewHolder,
    private val item: SwitchItem,
    private val isPressed: Ref.BooleanRef
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The press state is read but does not gate the callback.
        buttonView?.isPressed == true || isPressed.element
        owner.listener.onSwitchToggled(item)
        // After this reset the flag stays false until the next row click sets it again.
        isPressed.element = false
    }
}
