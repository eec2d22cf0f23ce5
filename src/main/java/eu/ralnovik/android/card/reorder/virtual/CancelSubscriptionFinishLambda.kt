/*
 * Closes the cancel-subscription screen by popping the navigation back stack, finishing the host
 * activity when nothing was popped, and logging any exception instead of rethrowing it.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber


class CancelSubscriptionFinishLambda(private val fragment: VelleVanVirtualCancelSubscriptionFragment) : () -> Unit {
    override fun invoke() {
        try {
            if (!NavHostFragment.findNavController(fragment).popBackStack()) fragment.requireActivity().finish()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
