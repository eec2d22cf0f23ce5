/*
 * Click listener that hides the keyboard from thirdInput, clears focus from the stored view and
 * then calls validateAndSubmit, in that order.
 */
package topup2

import android.view.View
import app.binding.TextInputFormBinding
import app.ui.text3.hideKeyboard
import eu.ralnovik.android.topup.AddTopupCardFragment

class CardNumberDoneListener(
    private val fragment: AddTopupCardFragment,
    private val binding: TextInputFormBinding,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requireContext().hideKeyboard(binding.thirdInput)
        view.clearFocus()
        fragment.validateAndSubmit()
    }
}
