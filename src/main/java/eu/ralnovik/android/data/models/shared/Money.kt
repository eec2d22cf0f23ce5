/*
 * Holds an amount and its currency's display details, with every field nullable and Moshi adapters
 * generated for both classes.
 */
package eu.ralnovik.android.data.models.shared

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Money(
    val value: Float?,
    val currency: Currency?
) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class Currency(
        val symbol: String?,
        val symbolFirst: String?,
        val name: String?,
        val isoCode: String?,
    )
}
