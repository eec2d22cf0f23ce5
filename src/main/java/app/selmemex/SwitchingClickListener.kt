/*
 * Handles clicks for three unrelated screens with one class, chosen by an integer kind fixed at
 * construction. On each click, first and second are cast to the types that kind expects. A
 * mismatched pair therefore fails with ClassCastException on the first click, not when the
 * listener is built.
 */
package app.selmemex

import android.view.View
import app.binding.PinEntryBinding2
import app.ui.text3.showKeyboardDelayed
import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.designsystem.ChipAdapter

class SwitchingClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any
) : View.OnClickListener {

    override fun onClick(it: View?): Unit = when (kind) {

        // Opens the keyboard for editCode, then focuses it.
        0 -> run {
            val this_ = first as ActivateCardFragment
            val binding = second as PinEntryBinding2
            with(this_) {
                requireContext().showKeyboardDelayed(binding.editCode, 1)
                binding.editCode.requestFocus()
            }
        }
        // Reports the chip's position to the holder's listener, always passing false as the second
        // argument.
        1 -> run {
            val this_ = first as ChipAdapter.ChipViewHolder.OptionViewHolder
            val item = second as ChipAdapter.ChipItem
            with(this_) {
                listener.onSelected(item.position, false)
            }
        }
        else -> run {
            // A null action is skipped, but the dialog is still dismissed.
            val action = first as (() -> Unit)?
            val this_ = second as TopUpSuccessDialog
            with(this_) {
                // The action runs before the dialog closes.
                action?.invoke()
                dialog?.dismiss()
            }
        }
    }
}
