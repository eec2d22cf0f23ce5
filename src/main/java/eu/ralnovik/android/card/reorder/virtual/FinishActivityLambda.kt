/*
 * Callback that leaves the current screen by popping the fragment's navigation back stack.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class FinishActivityLambda(
    private val fragment: VelleVanVirtualValbeVanFragment
) : Function0<Unit> {

    override fun invoke() {
        try {
            val controller = fragment.findNavController()
            val popped = controller.popBackStack()
            // popBackStack returns false when there was nothing to pop, and then the hosting
            // activity is finished instead.
            if (!popped) fragment.requireActivity().finish()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


}
