/*
 * Click listener that opens the soft keyboard for binding.input1 through the fragment's context
 * and then focuses that field. The clicked view is ignored.
 */
package app.selmemex

import android.view.View
import app.binding.PinEntryBinding2
import app.ui.text3.showKeyboardDelayed

class FocusEditCodeOnClickAlt(
    private val fragment: ActivateCardFragment,
    private val binding: PinEntryBinding2
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            // requireContext() throws if the fragment is no longer attached when the click
            // arrives.
            requireContext().showKeyboardDelayed(binding.input1, 1)
            binding.input1.requestFocus()
        }
    }
}
