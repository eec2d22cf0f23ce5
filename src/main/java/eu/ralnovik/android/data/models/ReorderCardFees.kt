/*
 * Holds six ReorderCardFee values, one per named case. None of them has a default or may be null,
 * so every one must be supplied.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderCardFees(
    val broken: ReorderCardFee,
    val changeDesign: ReorderCardFee,
    val expired: ReorderCardFee,
    val lost: ReorderCardFee,
    val stolen: ReorderCardFee,
    val notDelivered: ReorderCardFee
)
