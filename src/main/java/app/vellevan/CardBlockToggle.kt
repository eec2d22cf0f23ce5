/*
 * Flips the blocked state of the physical card of the member given by owner.childId. It finds that
 * member through owner.meRepository, takes their physical card, and asks owner.blockCardInteractor
 * to set the opposite of the card's current blocked flag.
 */
package app.vellevan

import app.cards2.BlockChildCardUseCase
import app.extensions.getPhysicalCard
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository

class CardBlockToggle(val owner: LostCardReason) {

  fun toggle() {
    val repo: MeRepository = owner.meRepository
    val isParent = repo.canManageFamily()
    // A parent looks the child up among the family memberships; otherwise the current user is used.
    val current: Me? = if (isParent) {
      repo.getMemberships().firstOrNull { it.member?.id == owner.childId }?.member
    } else {
      repo.getMe()
    }
    val card: Card? = current?.getPhysicalCard()

    // Nothing is sent when no member or physical card is found.
    if (card != null) {
      val interactor: BlockChildCardUseCase = owner.blockCardInteractor
      val childId = owner.childId
      val cardId = card.id ?: ""
      // A blocked card (true) is sent false, so repeated calls alternate the state.
      val newState = !card.blocked
      interactor.blockCard(childId, cardId, newState, onSuccess = { }, onError = { })
    }
  }
}
