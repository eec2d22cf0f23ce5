/*
 * Handles editor actions on the card name field of the customize-card screen. It always returns
 * true, so every action counts as consumed.
 */
package app.onboarding2

import android.view.KeyEvent
import android.widget.TextView
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding
import app.ui.text3.WindowHelper

class EditorActionListener(
    private val binding: FragmentOnboardingCustomizekardBinding,
    private val fragment: OnboardingCustomizeCardFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (keyEvent != null && keyEvent.keyCode == 4) {
            binding.editCardName.clearFocus()
        }
        // Action id 6 or key code 66 also hides the keyboard, but only while the fragment is
        // added, since requireActivity throws otherwise. Key code 4 only clears focus.
        if ((i == 6 || (keyEvent != null && keyEvent.keyCode == 66)) && fragment.isAdded) {
            binding.editCardName.clearFocus()
            val requireActivity = fragment.requireActivity()
            val window = fragment.requireActivity().window
            WindowHelper.hideKeyboardFromWindow(requireActivity, window)
        }
        return true
    }
}
