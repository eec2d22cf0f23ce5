/*
 * Holds one card-reorder fee as a nullable Int, null when not given.
 */
package app.constants

data class ReorderCardFeeEntity(
    val value: Int? = null
)
