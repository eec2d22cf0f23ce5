/*
 * Groups optional coordinates, address, owner and fees, each defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Atm(
    val coordinates: Coordinates? = null,
    val address: AtmAddress? = null,
    val owner: Owner? = null,
    val fees: Money? = null
)
