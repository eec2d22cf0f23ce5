/*
 * Display data for a top-up reason: title resource, child name, optional avatar.
 */
package topup2

import androidx.annotation.StringRes

data class TopupReasonUiModel(
    @StringRes val title: Int,
    val childName: String,
    val childAvatar: String?
)
