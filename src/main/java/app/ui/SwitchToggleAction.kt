package app.ui

import android.view.View
import binding.ToggleBinding

/**
 * Flips the binding's switch on each invoke; the passed view is not used.
 */
public class SwitchToggleAction(private val holder: ToggleBinding) : Function1<View, Unit> {
    override fun invoke(toggle: View) {
        holder.switchKswitch.isChecked = !holder.switchKswitch.isChecked
    }
}
