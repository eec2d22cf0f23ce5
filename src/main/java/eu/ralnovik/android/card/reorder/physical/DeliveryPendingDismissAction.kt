/*
 * Closes the host activity when the fragment invokes this callback.
 */
package eu.ralnovik.android.card.reorder.physical

class DeliveryPendingDismissAction(private val fragment: VelleVanPhysicalDeliveryPendingFragment) : Function0<Unit>{
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
