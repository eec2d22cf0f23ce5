/*
 * Handles confirmation clicks: kind 0 passes the click to AnalyticsEvent.log, and any other kind
 * treats value as the invitation confirmation fragment, opens the rating screen and closes the
 * host activity.
 */
package com.batch.android.click

import android.view.View
import eu.ralnovik.android.obratro.ObratroInvitationConfirmationFragment
import eu.ralnovik.android.rating.RatingActivity

class ConfirmationClickHandler(
    val value: Any,
    val kind: Int,
) : View.OnClickListener {

override fun onClick(v: View) {
        when (kind) {
            0 -> {
                AnalyticsEvent.log(value as AnalyticsEvent, v)
            }
            else -> {
                val fragment = value as ObratroInvitationConfirmationFragment
                
                val activityForRating = fragment.requireContext()
                val ratingIntent = RatingActivity.getIntent(activityForRating, false)
                fragment.startActivity(ratingIntent)
                // Finishing after the rating screen starts means Back from rating does not return
                // to this confirmation.
                fragment.requireActivity().finish()
            }
        }
    }
}
