/*
 * Sends a card update that sets only the card's "blocked" flag, then reloads the affected card
 * list and writes it into the cached profile or family data. blockCard stores its arguments in
 * fields and then calls fetch, so execute reads whatever values the latest blockCard call set.
 * execute records any response errors in items. It then picks whose cards to reload and passes the
 * reloaded list to MeRepository2.
 */
package app.cards2

import eu.ralnovik.android.data.models.InputCard
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.network3.BaseViewModel
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers

class BlockChildCardUseCase(
    private val meRepository: MeRepository2,
    private val cardsRepository: CardRepository2,
    private val getChildCardInteractor: ChildCardsUseCase,
) : BaseViewModel<Boolean>(Dispatchers.IO) {
    private var cardId = ""
    private var blocked = false
    private var memberId: String? = null

    fun blockCard(
        memberId: String?,
        cardId: String,
        blocked: Boolean,
        onSuccess: suspend ((Boolean) -> Unit),
        onError: suspend ((NetworkError?) -> Unit),
    ) {
        this.cardId = cardId
        this.blocked = blocked
        this.memberId = memberId
        // Clearing here keeps errors from an earlier call out of this request's results.
        items.clear()
        fetch(onSuccess, onError)
    }

    override suspend fun execute(): Boolean? {
        val params = QueryContainerBuilder()
        val card = InputCard(cardId = cardId, attributes = hashMapOf("blocked" to blocked))
        params.putVariable("input", card)
        val response = cardsRepository.api.fetchCardUpdate(params)
        // A null error list adds nothing to items.
        items.addAll(response.errors.orEmpty())

        // Family managers with a memberId look that member up among non-parent memberships, and an
        // unknown id yields null. Every other caller reloads their own cards.
        val meData =
            if (meRepository.canManageFamily() && this.memberId != null) {
                val family = meRepository.getNonParentMemberships()
                val member = family.find { it.member?.id == this.memberId }
                member?.member
            } else {
                meRepository.getMe()
            }
        // When meData is null the cached data is left as it was.
        meData?.let { me ->
            getChildCardInteractor.loadChildCards(
                (this.memberId ?: me.id).orEmpty(),
                onSuccess = { cards ->
                    cards?.let {
                        val nonParentCards =
                            cards.apply {
                                // Users who can't manage the family get the reloaded list as their
                                // own cards.
                                if (!meRepository.canManageFamily()) {
                                    meRepository.updateMe(
                                        me.copy(cards = me.cards?.copy(nodes = it.toMutableList())),
                                    )
                                }
                            }
                        if (meRepository.canManageFamily()) {
                            val members = meRepository.getFamily()
                            members?.let {
                                val membership = members.memberships
                                // Clearing and then adding replaces the nodes of the member with
                                // this.memberId in place, before the family is saved again.
                                membership.find { it.member?.id == this.memberId }?.member?.cards?.nodes?.clear()
                                membership.find { it.member?.id == this.memberId }?.member?.cards?.nodes?.addAll(
                                    nonParentCards,
                                )
                                meRepository.updateFamily(members.copy(memberships = membership))
                            }
                        }
                    }
                },
                onError = {},
            )
        }
        // The result comes from the update response alone, and reload errors are dropped by the
        // empty onError.
        return response.data
    }
}
