package app.listeners

import android.view.View
import app.onboarding2.ParentFormFragment

// Next button of a form step; [type] selects which target it acts on.
internal class OnNextClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    /**
     * Type 1: each field of the parent form holds the value of the flow at its position; every
     * value is handed to the flow view model, which saves it and moves on.
     */
    override fun onClick(view: View) {
        when (type) {
            else -> {
                with(target as ParentFormFragment) {
                    fields.forEachIndexed { index, field ->
                        viewModel.validateFlow(flows[index].copy(value = field.text), false)
                    }
                }
            }
        }
    }
}
