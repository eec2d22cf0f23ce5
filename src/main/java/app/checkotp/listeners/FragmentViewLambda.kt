/*
 * View callback that moves the fragment's NavController up one level.
 */
package app.checkotp.listeners

import android.view.View
import eu.ralnovik.android.checkOtp.CheckOtpFragment
import androidx.navigation.fragment.NavHostFragment

class FragmentViewLambda(private val fragment: CheckOtpFragment) : ((View) -> Unit) {
    override fun invoke(view: View) {
        // NavHostFragment.findNavController throws if the fragment has no NavController above it.
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
