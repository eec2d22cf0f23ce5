package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass as l_2

/**
 * Defaults to null, so the adapter must tell a missing key apart from an explicit null.
 */
@l_2(generateAdapter = true)
data class UpdateTopupCardResponse(val updateTopupCard: TopupAccount? = null)
