/*
 * Holds the error list of a card shortage response; the list is empty when the errors key is
 * absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardShortageResponseData(val errors: List<NetworkError> = listOf())
