/*
 * Closes the host activity when the fragment invokes this no-argument callback.
 */
package eu.ralnovik.android.card.reorder.physical

class DeliveryPendingFinishAction(private val fragment: VelleVanPhysicalDeliveryPendingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
