/*
 * Observer for UI events that switches on an integer kind fixed at construction. Kind 0 treats the
 * fragment as the virtual reason picker and turns each reorder reason into a navigation action.
 * Any other kind treats it as the recap fragment and reacts only to its back event. Because of the
 * casts, the kind must match the fragment passed in, or onChanged throws a ClassCastException.
 */
package app.card

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonPickerFragment
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapFragment
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel

class ReasonResultObserver2(
    private val fragment: BaseCoroutineFragment,
    private val kind: Int
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                val fragment = fragment as VelleVanVirtualReasonPickerFragment
                // Hard cast: under kind 0, any event that is not a ReorderReason throws here, and
                // only the four reasons below are handled.
                when (value as ReorderVirtualPickerViewModel.ReorderReason) {
                    is ReorderVirtualPickerViewModel.ReorderReason.ValbeVanReason -> {
                        // Ids come from the fragment's childId holder, not from the event, and are
                        // cast to nullable String.
                        fragment.findNavController().navigate(
                            ActionVirtualPickerToValbeVan(
                                fragment.childId.value as String?
                            )
                        )
                    }
                    is ReorderVirtualPickerViewModel.ReorderReason.OtherReason -> {
                        fragment.findNavController().navigate(
                            ActionVirtualPickerToOtherReason(
                                fragment.childId.value as String?
                            )
                        )
                    }
                    is ReorderVirtualPickerViewModel.ReorderReason.CardHackedReason -> {
                        // Only this reason also forwards the card id.
                        fragment.findNavController().navigate(
                            ActionVirtualPickerToHacked(
                                fragment.childId.value as String?,
                                fragment.cardId.value as String?
                            )
                        )
                    }
                    is ReorderVirtualPickerViewModel.ReorderReason.CancelSubscriptionReason -> {
                        fragment.findNavController().navigate(
                            ActionVirtualPickerToCancelSubscription(
                                fragment.childId.value as String?
                            )
                        )
                    }
                }
            }
            else -> {
                val fragment = fragment as GarveBexRecapFragment
                // Soft cast: events of any other type become null and fall into the empty null
                // branch.
                when (value as? GarveBexRecapViewModel.GarveBexRecapEvent) {
                    is GarveBexRecapViewModel.GarveBexRecapEvent.AddPhoneNumberEvent, is GarveBexRecapViewModel.GarveBexRecapEvent.EditPhoneNumberEvent -> {
                        // Ignored
                    }
                    GarveBexRecapViewModel.GarveBexRecapEvent.BackEvent -> {
                        // Back closes the whole hosting activity rather than popping a single
                        // destination.
                        fragment.requireActivity().finish()
                    }
                    null -> {}
                }
            }
        }
    }
}
