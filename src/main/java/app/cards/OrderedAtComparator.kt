/*
 * Sorts cards in descending orderedAt string order, and null dates compare as empty strings.
 */
package app.cards

import eu.ralnovik.android.data.models.Card
import kotlin.comparisons.compareValues

private class OrderedAtComparator : Comparator<Card> {
    override fun compare(c1: Card, c2: Card): Int {
        // Taking c2 first reverses the natural order.
        val d1 = c2.orderedAt ?: ""
        val d2 = c1.orderedAt ?: ""
        return compareValues(d1, d2)
    }
}
