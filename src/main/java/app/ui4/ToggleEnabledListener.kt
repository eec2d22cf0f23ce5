/*
 * Keeps the circle button's enabled state equal to the toggle's checked state, so unchecking the
 * toggle blocks submission.
 */
package app.ui4

import android.widget.CompoundButton
import app.binding.PinCodeRowStyle

class ToggleEnabledListener(private val binding: PinCodeRowStyle)  : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.circleButton.isEnabled = isChecked
    }

}
