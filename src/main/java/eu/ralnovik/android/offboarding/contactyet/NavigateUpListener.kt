/*
 * Click handler that pops the back stack of the navigation controller hosting the given
 * close-contact fragment.
 */
package eu.ralnovik.android.offboarding.contactyet

import android.view.View
import androidx.navigation.fragment.NavHostFragment

class NavigateUpListener(
    private val fragment: OffboardingCloseContactFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
