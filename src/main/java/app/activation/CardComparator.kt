/*
 * Orders card states for display so that higher-ranked cards sort first, using a numeric rank from
 * the companion. Cards being set up rank highest, then main physical cards, then other physical
 * cards, then unexpired non-physical cards, with expired non-physical cards last. Expiration pulls
 * some physical cards down one step. Ties between two physical cards fall back to their order
 * dates.
 */
package app.activation

import app.cards.CardState

class CardComparator : java.util.Comparator<CardState> {
    override fun compare(
        card1: CardState,
        card2: CardState,
    ): Int {
        val rankCardA = rank(card1)
        val rankCardB = rank(card2)
        // Higher rank comes first; equally ranked physical cards are ordered by order date
        return when {
            rankCardA == rankCardB -> {
                if (card1 is CardState.PhysicalCard && card2 is CardState.PhysicalCard) {
                    val date2 = app.util.DateUtils.parseDate(card2.cardOrderedAt)
                    val date1 = app.util.DateUtils.parseDate(card1.cardOrderedAt)
                    // The earlier order date sorts first; if either date fails to parse, the pair
                    // stays tied.
                    if (date1 != null && date2 != null && date1.after(date2)) return 1
                    if (date1 != null && date2 != null && date2.after(date1)) return -1
                }
                0
            }

            rankCardA > rankCardB -> -1
            else -> 1
        }
    }

    companion object {
        /**
         * Example: a non-main expired physical card ranks 1 - 1 = 0, equal to an unexpired
         * non-physical card. A main physical card that expires soon ranks 2 - 1 = 1, while a main
         * expired one keeps 2.
         */
        fun rank(card: CardState): Int {
            var rank: Int =
                when (card) {
                    is CardState.PhysicalCard -> {
                        if (card.isMain) {
                            2
                        } else {
                            1
                        }
                    }
                    is CardState.PhysicalCardBeingSetup -> 4
                    else -> {
                        if (card.expirationStatus is CardState.ExpirationStatus.NotExpired) {
                            0
                        } else {
                            -3
                        }
                    }
                }
            if (card is CardState.PhysicalCard &&
                card.expirationStatus is CardState.ExpirationStatus.Expired &&
                !card.isMain
            ) {
                rank -= 1
            }

            if (card is CardState.PhysicalCard &&
                card.expirationStatus is CardState.ExpirationStatus.SoonExpired
            ) {
                rank -= 1
            }

            return rank
        }
    }
}
