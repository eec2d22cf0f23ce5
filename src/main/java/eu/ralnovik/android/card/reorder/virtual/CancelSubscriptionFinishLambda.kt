package eu.ralnovik.android.card.reorder.virtual

import t10.a_2
import v7.c_2

class CancelSubscriptionFinishLambda(private val fragment: VelleVanVirtualCancelSubscriptionFragment) : () -> Unit {
    override fun invoke() {
        try {
            // Finishes the activity only when the call on the fragment returns false; any
            // exception is passed to the logger instead of crashing.
            if (!c_2.a(fragment).v()) fragment.requireActivity().finish()
        } catch (e: Exception) {
            a_2.a.e(e)
        }
    }
}
