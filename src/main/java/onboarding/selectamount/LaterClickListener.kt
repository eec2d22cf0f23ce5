/*
 * Routes a click on the "later" view to the state's later callback.
 */
package onboarding.selectamount

import android.view.View

internal class LaterClickListener(private val state: TeenTopupViewModel.State): View.OnClickListener {
    override fun onClick(v: View?) {
        state.onLaterButtonClick.invoke()
    }
}
