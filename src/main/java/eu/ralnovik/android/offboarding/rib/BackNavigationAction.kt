/*
 * Invoked as a no-argument function, pops the back stack of the navigation controller that hosts
 * the given fragment.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.navigation.fragment.NavHostFragment

class BackNavigationAction(private val fragment: OffboardingRibFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
