package app.extensions2

import eu.ralnovik.android.data.models.Card

/**
 * Orders cards by order date, most recent first.
 */
class CardOrderComparator : Comparator<Card> {
    override fun compare(first: Card, second: Card): Int {
        // Arguments are swapped to sort newest first, and compareValues puts null dates at the
        // end.
        val result: Int = compareValues(second.orderedAt, first.orderedAt)
        return result
    }
}
