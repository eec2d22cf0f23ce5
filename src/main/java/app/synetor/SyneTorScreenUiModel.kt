/*
 * Bundles the two cards and the row list that SyneTorContent lays out.
 */
package app.synetor

data class SyneTorScreenUiModel(
    val firstCard: SyneTorCardUiModel,
    val secondCard: SyneTorCardUiModel,
    val rows: List<SyneTorRowUiModel>,
)
