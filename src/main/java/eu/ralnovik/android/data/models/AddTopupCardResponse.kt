/*
 * Holds an optional TopupAccount for addTopupCard, which is null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddTopupCardResponse(val addTopupCard: TopupAccount? = null)
