/*
 * Click handler that ignores the clicked view and runs the model's callback.
 */
package app.offboarding.checkbox

import android.view.View

class CheckboxClickAction(
    private val model: CheckboxUiModel
) : (View) -> Unit {
    override fun invoke(view: View) = model.onClickListener.invoke()
}
