/*
 * Routes a click on the continue view to the state's continue callback.
 */
package onboarding.selectamount

import android.view.View

internal class ContinueClickListener(private val state: TeenTopupViewModel.State): View.OnClickListener {
    override fun onClick(v: View?) {
        state.onContinueButtonClick.invoke()
    }
}
