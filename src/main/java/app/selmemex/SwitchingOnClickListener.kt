/*
 * Routes a click to one of two actions, chosen by an integer kind fixed at construction, and casts
 * the stored listener and payload to the types that kind needs.
 */
package app.selmemex

import android.app.Dialog
import android.view.View
import app.binding.PinEntryBinding
import app.ui.text3.showKeyboardDelayed
import eu.ralnovik.android.passcode.PasscodeFragment

/**
 * Kind 0 expects an ActivateCardFragment and PinEntryBinding. Any other kind expects a Dialog and
 * PasscodeFragment.
 */
class SwitchingOnClickListener(
    private val listener: View.OnCreateContextMenuListener,
    private val payload: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored. A listener and payload that do not match the kind throw
     * ClassCastException on the first click.
     */
    override fun onClick(it: View?): Unit = when (kind) {

        0 -> run {
            val this_ = listener as ActivateCardFragment
            val binding = payload as PinEntryBinding
            with(this_) {
                // requireContext() throws if the fragment is no longer attached.
                requireContext().showKeyboardDelayed(binding.editCode, 1)
                binding.editCode.requestFocus()
            }
        }
        else -> run {
            // Dialog implements View.OnCreateContextMenuListener, which is why a dialog fits the
            // listener parameter. The dialog is dismissed before the app is closed through the
            // fragment's session manager.
            val this_ = listener as Dialog
            val fragment = payload as PasscodeFragment
            with(this_) {
                dismiss()
                fragment.sessionManager.closeApp()
            }
        }
    }

}
