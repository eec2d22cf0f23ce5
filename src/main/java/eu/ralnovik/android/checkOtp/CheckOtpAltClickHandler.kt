/*
 * Click listener, usable as a View lambda, that runs the given state's code-check action.
 */
package eu.ralnovik.android.checkOtp

import android.view.View
import eu.ralnovik.android.checkOtp.CheckOtpViewModel.State

internal class CheckOtpAltClickHandler(
    private val state: State
) : (View) -> Unit {

    override fun invoke(view: View) {
        state.checkOtpAction()
    }
}
