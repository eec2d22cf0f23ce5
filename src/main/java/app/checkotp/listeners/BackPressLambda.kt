/*
 * Click callback that passes a view tap on to the hosting activity's back press.
 */
package app.checkotp.listeners

import android.view.View
import eu.ralnovik.android.checkOtp.CheckOtpFragment

class BackPressLambda(private val fragment: CheckOtpFragment) : ((View) -> Unit) {
    override fun invoke(v: View) {
        fragment.requireActivity().onBackPressed()
    }
}
