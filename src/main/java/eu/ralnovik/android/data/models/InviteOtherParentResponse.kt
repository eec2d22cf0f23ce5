/*
 * Wraps the required inviteOtherParent result for JSON decoding and encoding.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteOtherParentResponse(
        val inviteOtherParent: InviteParentResponse
)
