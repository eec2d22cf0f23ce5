package eu.ralnovik.android.topup.gpay

import app.analytics.AnalyticsEvent
import eu.ralnovik.android.R
import app.ui.text.UiText

/**
 * An empty description counts the same as a missing notification or description.
 */
fun TopupGPayPresenter.topupFailureCoroutine() {
    // Without a description the teen variant of the message is shown
    val errorMessage = when (insightNotification?.insightNotificationDescription.isNullOrEmpty()) {
        true -> R.string.topup_3ds_failure_teen
        else -> R.string.topup_3ds_failure_parent
    }

    postState(TopupGPayPresenter.ViewState.ViewMessage(UiText.ResourceText(errorMessage)))

    tracker.track(AnalyticsEvent.TopupFailed())
}
