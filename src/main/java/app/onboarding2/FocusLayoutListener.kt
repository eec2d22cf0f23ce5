/*
 * Moves the card screen's guideline on focus changes, animated through a delayed transition on the
 * content layout. It then pins that layout's height and minimum height to its current height.
 */
package app.onboarding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding
import androidx.transition.TransitionManager

class FocusLayoutListener(private val binding: FragmentOnboardingCustomizekardBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        TransitionManager.beginDelayedTransition(binding.contentLayout, null)
        // With focus the guideline sits at 40 percent, and without focus at 100 percent.
        binding.guideline.setGuidelinePercent(if (hasFocus) 0.4f else 1.0f)
        val constraintLayout: ConstraintLayout = binding.contentLayout
        constraintLayout.layoutParams.height = constraintLayout.getHeight()
        constraintLayout.setMinHeight(constraintLayout.getHeight())
    }
}
