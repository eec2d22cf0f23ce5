/*
 * Reacts to UI events from the tracking progress view model for
 * CardDeliveryTrackingProgressFragment. A Back event navigates up or finishes the activity, a
 * tracking-URL event opens a link chooser, and a not-received event shows a sheet. Events of any
 * other type are ignored.
 */
package app.zenralor.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import eu.ralnovik.android.card.delivery.tracking.progress.CardDeliveryTrackingProgressFragment
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import app.di2.StateViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.bundleOf
import eu.ralnovik.android.card.delivery.tracking.notreceived.CardDeliveryTrackingNotReceivedFragment

class StateObserver(
    private val fragment: CardDeliveryTrackingProgressFragment,
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            TrackingProgressViewModel.TrackingProgressEvent.Back -> {
                try {
                    // navigateUp returns false when there is nothing to pop, so the host activity
                    // is finished instead.
                    if (!NavHostFragment.findNavController(fragment).navigateUp()) {
                        fragment.requireActivity().finish()
                    }
                } catch (e: Exception) {
                    // If no NavController is found for the fragment, closing the activity is the
                    // fallback.
                    fragment.requireActivity().finish()
                }
            }
            is TrackingProgressViewModel.TrackingProgressEvent.OpenTrackingUrl -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(event.url)
                // The tracking number is the chooser's title, and the URL is handed to any app
                // that can view it.
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        event.trackingNumber
                    )
                )
            }
            // The delivered screen's "not received" link opens the not-received sheet over it
            is TrackingProgressViewModel.TrackingProgressEvent.OpenNotReceived ->
                CardDeliveryTrackingNotReceivedFragment().apply {
                    // Child and card ids travel as fragment arguments; showing on
                    // childFragmentManager ties the sheet to this fragment's lifecycle.
                    arguments = bundleOf("ARGS_CHILD_ID" to event.childId, "ARGS_CARD_ID" to event.cardId)
                }.show(fragment.childFragmentManager, "NotReceived")
            else -> {}
        }
    }
}
