/*
 * Callable action that asks the view model to open the given tracking URL. It passes the card's
 * tracking number, or an empty string when the card has no tracking info.
 */
package eu.ralnovik.android.card.delivery.tracking.progress

import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel.TrackingProgressEvent
import eu.ralnovik.android.data.models.Card

internal class TrackingUrlClickAction(
    private val viewModel: TrackingProgressViewModel,
    private val url: String,
    private val card: Card,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(event = TrackingProgressEvent
            .OpenTrackingUrlEvent(url = url, serialNumber = card.trackingInfo?.number ?: ""))
    }
}
