/*
 * Holds two optional flags, each null unless supplied.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPaysForSubscriptionData(
    val paysForSubscription: Boolean? = null,

    val teenPaysForKardEnabled: Boolean? = null
)
