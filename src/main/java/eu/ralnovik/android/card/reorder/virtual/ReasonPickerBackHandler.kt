/*
 * Back callback that pops the fragment's navigation back stack and finishes the host activity when
 * nothing was popped, logging any exception instead of throwing it.
 */
package eu.ralnovik.android.card.reorder.virtual

import logging.Logger
import navigation.controllerFor

class ReasonPickerBackHandler(
    val fragment: VelleVanVirtualReasonPickerFragment,
) : () -> Unit {
    override fun invoke(): Unit {
        try {
            if (!fragment.controllerFor().popBackStack()) {
                fragment.requireActivity().finish()
            }
        } catch (exception: Exception) {
            Logger.e(exception)
        }
    }
}
