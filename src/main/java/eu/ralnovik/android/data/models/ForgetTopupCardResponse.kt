/*
 * Holds the optional forgetTopupCard account, which is null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgetTopupCardResponse(
    val forgetTopupCard: TopupAccount? = null
)
