/*
 * Acts as a reference to the view model's send-button handler. On each call it casts the receiver
 * back to HomeViewModel2 and logs SendButtonClicked. It then sets SendWithRecipients, built from
 * the member's send recipients, when memberDetailsFetchFailed is set, or plain Send otherwise.
 */
package app.home

import app.analytics.AnalyticsEvent
import eu.ralnovik.android.home.HomeViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A [FunctionReferenceImpl] subclass for the [HomeViewModel2.onSendBtnClicked] event.
 */
class SendButtonClickRef(
    viewModel: HomeViewModel2
) : FunctionReferenceImpl(
    0,
    viewModel,
    HomeViewModel2::class.java,
    "onSendBtnClicked",
    "onSendBtnClicked()V",
    0
), () -> Unit {

    override fun invoke() {
        with((receiver as HomeViewModel2)) {
            kardAnalytics.logHomeEvent(AnalyticsEvent.SendButtonClicked)
            if (memberDetailsFetchFailed) {
                setUxState(HomeViewModel2.UxState.SendWithRecipients(me.sendRecipients()))
            } else {
                setUxState(HomeViewModel2.UxState.Send)
            }
        }
    }
}
