/*
 * Turns UI events from a screen's view model into navigation or activity launches for that screen.
 * Each value reaching onChanged is cast to StateViewModel.UiEvent, and the observer acts only when
 * the event belongs to the action type of the screen chosen by kind. Kind 0 handles the virtual
 * other-reason screen, going back or on to ActionVirtualOtherReasonToOther. Every other kind
 * handles the bank-info screen: it pops the back stack, opens one of two nav destinations, or
 * starts HomeFlowActivity with a flow type. All calls go through the fragment's NavController or
 * requireContext, which throws if the fragment is no longer attached.
 */
package app.card

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualOtherReasonFragment
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualOtherReasonViewModel
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoViewModel
import eu.ralnovik.android.profile.parameters.bankinfo.ProfileParametersBankInfoFragment
import app.di2.FlowType

// Shared UI event observer; [kind] selects the screen that [target] is.
class ReasonResultObserver(
    private val target: BaseCoroutineFragment,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * Kind 0 expects VelleVanVirtualOtherReasonFragment, and every other kind expects
     * ProfileParametersBankInfoFragment. A mismatch throws ClassCastException at the cast.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as VelleVanVirtualOtherReasonFragment
                // A null value throws at this cast because UiEvent is non-nullable. UiEvents of
                // any other type pass the cast, miss the check below and are ignored.
                val event = value as StateViewModel.UiEvent
                if (event is ReorderVirtualOtherReasonViewModel.Action) {
                    when (event) {
                        ReorderVirtualOtherReasonViewModel.Action.Back -> {
                            // popBackStack returns false when nothing could be popped. That result
                            // is not checked, so in that case the screen simply stays where it is.
                            fragment.findNavController().popBackStack()
                        }

                        is ReorderVirtualOtherReasonViewModel.Action.Continue -> {
                            // The childId carried by Continue becomes the only argument of the
                            // next destination.
                            fragment.findNavController()
                                .navigate(ActionVirtualOtherReasonToOther(event.childId))
                        }
                    }
                }
            }

            else -> {
                val fragment = target as ProfileParametersBankInfoFragment
                val event = value as StateViewModel.UiEvent

                // This follows the same pattern as kind 0: only BankInfoViewModel.Action events
                // lead to any effect, and all others are dropped without notice.
                if (event is BankInfoViewModel.Action) {
                    when (event) {
                        BankInfoViewModel.Action.BackPressed -> {
                            fragment.findNavController().popBackStack()
                        }

                        BankInfoViewModel.Action.OpenBankStatement -> {
                            // These destinations are opened by id with null arguments, so they
                            // receive no Bundle.
                            fragment.findNavController().navigate(
                                R.id.destination_profile_parameters_bank_info_bank_statement,
                                null
                            )
                        }

                        BankInfoViewModel.Action.OpenRib -> {
                            fragment.findNavController().navigate(
                                R.id.destination_profile_parameters_bank_info_rib,
                                null
                            )
                        }

                        BankInfoViewModel.Action.CreateBankAccount -> {
                            // This starts a separate activity instead of navigating inside the
                            // graph, and the current screen stays beneath it.
                            fragment.startActivity(
                                HomeFlowActivity.Companion.createIntent(
                                    fragment.requireContext(),
                                    FlowType.CHILDHOME_PARENT_INVITATION
                                )
                            )
                        }

                        BankInfoViewModel.Action.AddBankAccount -> {
                            fragment.startActivity(
                                HomeFlowActivity.Companion.createIntent(
                                    fragment.requireContext(),
                                    FlowType.CHILDHOME_TEEN_EXPLANATION
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
