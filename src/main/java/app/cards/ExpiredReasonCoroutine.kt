/*
 * Removes a card through the repository using the EXPIRED reason name, then opens card ordering
 * with true.
 */
package app.cards

import eu.ralnovik.android.data.models.VelleVanReason

internal suspend fun expiredReasonCoroutine(receiver: CardDetailsViewModel) {
    receiver.cardsRepository.removeCard(VelleVanReason.EXPIRED.name)

    receiver.openCardOrdering(true)
}
