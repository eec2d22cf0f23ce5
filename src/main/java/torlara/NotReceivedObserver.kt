/*
 * Handles the fragment's view-model events. Only the reorder event acts: it opens the
 * card-ordering flow and closes the current activity; all other events are ignored.
 */
package torlara

import androidx.lifecycle.Observer
import app.di2.FlowType
import app.di2.StateViewModel
import eu.ralnovik.android.card.delivery.tracking.notreceived.CardDeliveryTrackingNotReceivedFragment
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel
import eu.ralnovik.android.homeParent.HomeFlowActivity

class NotReceivedObserver(private val fragment: CardDeliveryTrackingNotReceivedFragment) :
    Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            is NotReceivedViewModel.NotReceivedEvent.OpenReorder -> {
                fragment.run {
                    // The flow type follows event.isParent, and the child id goes along with
                    // isReorderCard set to true.
                    startActivity(
                        HomeFlowActivity.createIntent(
                            requireContext(),
                            if (event.isParent) {
                                FlowType.ORDER_CARD_PARENT_CUSTO_COLOR
                            } else {
                                FlowType.ORDER_CARD_TEEN_CUSTO_COLOR
                            },
                            childId = event.childId,
                            isReorderCard = true
                        )
                    )
                    // This runs after startActivity, so the current screen leaves the back stack
                    // once the new flow has opened.
                    requireActivity().finish()
                }
            }
            else -> {}
        }
    }
}
