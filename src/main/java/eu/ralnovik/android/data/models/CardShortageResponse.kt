/*
 * Carries an optional acceptCardShortageCoupon payload, which is null when the key is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardShortageResponse(
    val acceptCardShortageCoupon: CardShortageResponseData? = null,
)
