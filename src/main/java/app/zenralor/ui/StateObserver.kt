package app.zenralor.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import eu.ralnovik.android.card.delivery.tracking.progress.CardDeliveryTrackingProgressFragment
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import app.di2.StateViewModel
import androidx.navigation.fragment.NavHostFragment

class StateObserver(
    private val fragment: CardDeliveryTrackingProgressFragment,
) : Observer<StateViewModel.UiEvent> {

    /**
     * Events other than the two tracking events are ignored.
     */
    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            TrackingProgressViewModel.TrackingProgressEvent.Back -> {
                try {
                    // navigateUp returns false when there is nothing to go back to. Finishing the
                    // activity then closes the screen, and it also does so if navigation throws.
                    if (!NavHostFragment.findNavController(fragment).navigateUp()) {
                        fragment.requireActivity().finish()
                    }
                } catch (e: Exception) {
                    fragment.requireActivity().finish()
                }
            }
            is TrackingProgressViewModel.TrackingProgressEvent.OpenTrackingUrl -> {
                // The chooser is titled with the tracking number and lets the user pick the app
                // that opens the URL.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(event.url)
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        event.trackingNumber
                    )
                )
            }
            else -> {}
        }
    }
}
