/*
 * Renders NotPayingHomeViewModel states into the ChurningFragment's views, binding the icons,
 * texts and action button for Screen steps.
 */
package eu.ralnovik.android.home

import android.view.View
import app.ui.text3.setOnSafeClickListener

class SubscriptionStateRenderer(private val fragment: ChurningFragment) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // Any other state type, null included, throws ClassCastException here.
        val step = (state as NotPayingHomeViewModel.State).step
        if (step is NotPayingHomeViewModel.Step.Screen) {
            // Returns without drawing when the fragment has no binding, as when its view is gone.
            val binding = fragment.binding ?: return
            val model = step.model
            val leftIcon = binding.leftIcon
            // A null icon or image hides its view with GONE, which frees its layout space.
            if (model.icon != null) {
                leftIcon.setImageResource(model.icon)
                leftIcon.visibility = View.VISIBLE
            } else {
                leftIcon.visibility = View.GONE
            }
            val rightIcon = binding.rightIcon
            if (model.img != null) {
                rightIcon.setImageResource(model.img)
                rightIcon.visibility = View.VISIBLE
            } else {
                rightIcon.visibility = View.GONE
            }
            binding.labelText.setText(model.title.getPlainText(fragment.requireContext()))
            binding.captionText.setText(model.subtitle.getPlainText(fragment.requireContext()))
            binding.actionButton.setText(model.cta.getPlainText(fragment.requireContext()))
            // Each render replaces the listener, and a click runs the step's action and then
            // dismisses the fragment.
            binding.actionButton.setOnSafeClickListener {
                step.model.ctaAction()
                fragment.dismiss()
            }
        }
    }
}
