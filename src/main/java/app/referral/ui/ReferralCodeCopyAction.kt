/*
 * Handles a tap on the referral code: records an analytics event, copies the code to the clipboard
 * and confirms with a short snackbar.
 */
package app.referral.ui

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.stylePositiveSnackbar
import app.util.copyToClipboard
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R

class ReferralCodeCopyAction(
    private val fragment: ReferralParentFragment,
    private val code: ReferralOverviewViewModel.OverviewScreen
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.tracker.logEvent(
            event = AnalyticsEvent.ReferralAction(
                AnalyticsEvent.ReferralAction.Type.REFERRAL_CODE_COPIED
            )
        )
        // Copies promoCode from the overview screen state, under the clip label "Code".
        copyToClipboard(
            context = fragment.requireContext(),
            key = "Code",
            text = code.promoCode
        )
        // With no binding or scroll view, the code is still copied but no snackbar appears.
        fragment.binding?.scrollView?.let {
            val snackbar = Snackbar.make(
                it,
                fragment.getString(R.string.copy_pasteboard),
                Snackbar.LENGTH_SHORT
            )
            snackbar.stylePositiveSnackbar()
            snackbar.show()
        }
    }
}
