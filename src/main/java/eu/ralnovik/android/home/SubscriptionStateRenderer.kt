package eu.ralnovik.android.home

import android.view.View
import app.ui.text3.setOnSafeClickListener

class SubscriptionStateRenderer(private val fragment: ChurningFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any value that is not a State throws ClassCastException. Steps other than Screen leave
        // the views untouched.
        val step = (p1 as SubscriptionInfoViewModel.State).step
        if (step is SubscriptionInfoViewModel.Step.Screen) {
            // The binding is null once the view is gone, so late emissions are dropped.
            val binding = fragment.binding ?: return
            val model = step.model
            val leftIcon = binding.leftIcon
            // GONE rather than INVISIBLE, so an absent icon takes no layout space.
            if (model.icon != null) {
                leftIcon.setImageResource(model.icon)
                leftIcon.visibility = View.VISIBLE
            } else {
                leftIcon.visibility = View.GONE
            }
            val rightIcon = binding.rightIcon
            if (model.image != null) {
                rightIcon.setImageResource(model.image)
                rightIcon.visibility = View.VISIBLE
            } else {
                rightIcon.visibility = View.GONE
            }
            binding.labelText.setText(model.title.toNewString(fragment.requireContext()))
            binding.captionText.setText(model.subtitle.toNewString(fragment.requireContext()))
            binding.button.setText(model.cta.toNewString(fragment.requireContext()))
            // The model's action runs first, then the fragment is dismissed.
            binding.button.setOnSafeClickListener {
                step.model.ctaAction()
                fragment.dismiss()
            }
        }
    }
}
