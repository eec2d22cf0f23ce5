/*
 * Leaves the screen by popping the back stack, or finishes the activity if nothing was popped.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class HackedFragmentFinishAction(private val fragment: VelleVanVirtualHackedFragment) :
    Function0<Unit> {
    override fun invoke() {
        // Failures, such as a fragment with no NavController, are logged instead of thrown.
        try {
            if (!fragment.findNavController().popBackStack()) {
                fragment.requireActivity().finish()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
