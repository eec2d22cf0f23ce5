/*
 * Reacts to UI events for one of three fragment types, chosen by kind. With kind 0, a ReasonDetail
 * event from the reason picker navigates to the matching reason screen with childId and cardId as
 * arguments. With kind 1, BackClick navigates up from ProfileKardyFragment. Any other kind opens
 * TransactionsFAQActivity from TopupStatusDialogFragment on OpenNeedHelp.
 */
package app.vellevan

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.transaction.TopupDetailViewModel
import app.transaction.TopupStatusDialogFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalReasonPickerFragment
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.ReasonDetail
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel
import eu.ralnovik.android.profile.telvevo.ProfileKardyFragment
import eu.ralnovik.android.transaction.faq.TransactionsFAQActivity

/**
 * The fragment must match kind, because each branch casts both the fragment and the event without
 * checking. A mismatched pair throws ClassCastException on the first event.
 */
class VelleVanEventObserver(
    val fragment: Fragment,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val f = fragment as VelleVanPhysicalReasonPickerFragment
                val event = value as StateViewModel.UiEvent
                // In this branch every event is cast to ReasonDetail, so a null value or an event
                // of another type throws. A ReasonDetail outside the four subtypes below is
                // ignored.
                val reason = event as ReasonDetail
                if (reason is ReasonDetail.ReasonDetailBroken) {
                    // All four branches pass the same two bundle keys; only the destination id
                    // differs.
                    f.findNavController().navigate(
                        R.id.velleVanPhysicalReasonBrokenFragment,
                        bundleOf("EXTRA_CHILD_ID" to reason.childId, "EXTRA_CARD_ID" to reason.cardId)
                    )
                } else if (reason is ReasonDetail.ReasonDetailDesign) {
                    f.findNavController().navigate(
                        R.id.velleVanPhysicalReasonDesignFragment,
                        bundleOf("EXTRA_CHILD_ID" to reason.childId, "EXTRA_CARD_ID" to reason.cardId)
                    )
                } else if (reason is ReasonDetail.ReasonDetailLost) {
                    f.findNavController().navigate(
                        R.id.velleVanPhysicalReasonLostFragment,
                        bundleOf("EXTRA_CHILD_ID" to reason.childId, "EXTRA_CARD_ID" to reason.cardId)
                    )
                } else if (reason is ReasonDetail.ReasonDetailStolen) {
                    f.findNavController().navigate(
                        R.id.velleVanPhysicalReasonStolenFragment,
                        bundleOf("EXTRA_CHILD_ID" to reason.childId, "EXTRA_CARD_ID" to reason.cardId)
                    )
                }
            }

            1 -> {
                val f1 = fragment as ProfileKardyFragment
                val s = value as StateViewModel.UiEvent
                // Events of other types, and TelveVo events other than BackClick, are ignored.
                if (s is TelveVoViewModel.Event) {
                    if (s == TelveVoViewModel.Event.BackClick) {
                        f1.findNavController().navigateUp()
                    }
                }
            }

            else -> {
                val f2 = fragment as TopupStatusDialogFragment
                val event1 = value as StateViewModel.UiEvent
                if (event1 is TopupDetailViewModel.Event) {
                    // Only OpenNeedHelp starts the activity, with the transaction id under
                    // ARGS_TRANSACTION_ID. requireContext throws if the dialog is no longer
                    // attached when the event arrives.
                    if (event1 is TopupDetailViewModel.Event.OpenNeedHelp) {
                        val intent1 = Intent(f2.requireContext(), TransactionsFAQActivity::class.java)
                        intent1.putExtra("ARGS_TRANSACTION_ID", event1.transactionId)
                        f2.startActivity(intent1)
                    }
                }
            }
        }
    }
}
