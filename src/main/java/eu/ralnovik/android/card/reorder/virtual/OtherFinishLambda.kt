package eu.ralnovik.android.card.reorder.virtual

import t10.a_2
import v7.c_2

class OtherFinishLambda(private val fragment: VelleVanVirtualOtherFragment) : () -> Unit {
    override fun invoke() {
        try {
            // The activity is finished only when this call returns false; an exception is logged,
            // not thrown.
            if (!c_2.a(fragment).v()) fragment.requireActivity().finish()
        } catch (e: Exception) {
            a_2.a.e(e)
        }
    }
}
