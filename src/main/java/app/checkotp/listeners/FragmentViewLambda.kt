package app.checkotp.listeners

import android.view.View
import eu.ralnovik.android.checkOtp.CheckOtpFragment
import navigation.NavigationHelper

/**
 * Click handler that pops the CheckOtp fragment off its navigation stack.
 */
class FragmentViewLambda(private val fragment: CheckOtpFragment) : ((View) -> Unit) {
    override fun invoke(view: View) {
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
