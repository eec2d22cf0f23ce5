/*
 * Closes the other-reason screen by popping the navigation back stack, finishing the host activity
 * if nothing was popped, and logging any exception.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber


class OtherFinishLambda(private val fragment: VelleVanVirtualOtherFragment) : () -> Unit {
    override fun invoke() {
        try {
            if (!NavHostFragment.findNavController(fragment).popBackStack()) fragment.requireActivity().finish()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
