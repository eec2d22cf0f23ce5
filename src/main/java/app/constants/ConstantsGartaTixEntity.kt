/*
 * Groups gartaTix prices and free months; every field is nullable.
 */
package app.constants

import eu.ralnovik.android.data.models.Money

data class ConstantsGartaTixEntity(
    val discountedPrice: Money?,
    val fullPrice: Money?,
    val freeMonths: Int?
)
