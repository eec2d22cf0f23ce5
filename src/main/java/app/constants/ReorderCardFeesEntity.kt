/*
 * Groups one reorder fee per reason a card is replaced; all six are required and non-null.
 */
package app.constants

data class ReorderCardFeesEntity(
    val broken: ReorderCardFeeEntity,
    val changeDesign: ReorderCardFeeEntity,
    val expired: ReorderCardFeeEntity,
    val lost: ReorderCardFeeEntity,
    val stolen: ReorderCardFeeEntity,
    val notDelivered: ReorderCardFeeEntity
)
