/*
 * Turns one-shot UI events from the FAQ list view model into actions on the hosting fragment.
 * FaqEffect events are dispatched by subtype. Back closes the activity, and a deeplink URL goes to
 * the fragment's deeplink handler. Physical or virtual card help navigates with child and card ids
 * in a bundle.
 */
package app.lanvera

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel.UiEvent
import eu.ralnovik.android.R
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.BackEffect
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.OpenDeeplinkEffect
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.OpenPhysicalCardHelpEffect
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.OpenVirtualCardHelpEffect
import eu.ralnovik.android.transaction.faq.list.TransactionsFAQListFragment

class TransactionsFAQListObserver(private val fragment: TransactionsFAQListFragment) :
    Observer<UiEvent> {
    override fun onChanged(event: UiEvent) {
        // UiEvents that are not FaqEffect match no branch and are dropped without any action.
        when (event) {
            is FaqEffect -> when (event) {
                BackEffect -> {
                    // Finishes the whole activity instead of popping a back stack entry.
                    fragment.requireActivity().finish()
                }
                is OpenDeeplinkEffect -> {
                    // If deeplinkHandler is null, the safe call skips it and the link is not
                    // opened.
                    fragment.deeplinkHandler?.handleDeepLink(Uri.parse(event.url))
                }
                is OpenPhysicalCardHelpEffect -> {
                    val navController = fragment.findNavController()
                    // Both card routes pass the same two bundle keys, and only the action id
                    // differs. The destinations must read exactly these keys.
                    navController.navigate(
                        R.id.action_faq_list_to_card_physical,
                        bundleOf(
                            "ARGS_CHILD_ID" to event.childId,
                            "ARGS_CARD_ID" to event.cardId,
                        )
                    )
                }
                is OpenVirtualCardHelpEffect -> {
                    val navController = fragment.findNavController()
                    navController.navigate(
                        R.id.action_faq_list_to_card_virtual,
                        bundleOf(
                            "ARGS_CHILD_ID" to event.childId,
                            "ARGS_CARD_ID" to event.cardId,
                        )
                    )
                }
            }
        }
    }
}
