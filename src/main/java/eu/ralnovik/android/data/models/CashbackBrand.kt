/*
 * Holds a cashback brand's name, logo URL and description, each of which is nullable and defaults
 * to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashbackBrand(
    val name: String? = null,
    val logoUrl: String? = null,
    val description: String? = null,
)
