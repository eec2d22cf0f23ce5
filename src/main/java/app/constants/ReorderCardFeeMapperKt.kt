/*
 * Maps the fee model to its entity by copying its value.
 */
package app.constants

import eu.ralnovik.android.data.models.ReorderCardFee

fun ReorderCardFee.toEntity() = ReorderCardFeeEntity(
    value = value
)
