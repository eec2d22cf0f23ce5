package eu.ralnovik.android.card.delivery.tracking.progress

import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel.TrackingProgressEvent

/**
 * A () -> Unit that sends Back through the view model's navigate call.
 */
internal class ReloadClickAction(
    private val viewModel: TrackingProgressViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(path = TrackingProgressEvent.Back)
    }
}
