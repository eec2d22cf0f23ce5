/*
 * Holds the screen state and the effect types for card activation. On creation it looks through
 * the non-parent memberships for the member who owns the card with cardId and puts that member's
 * display name into the screen step. The confirmation effects carry a cta callback, which the
 * screen runs once the user confirms.
 */
package app.selmemex

import app.di2.StateViewModel
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

class SelmeMexViewModel(
    val cardsRepository: CardRepository,
    val feedbackManager: FeedbackEventBus,
    val meRepository: MeRepository2,
    val childName: String?,
    val cardId: String?
) : StateViewModel<SelmeMexViewModel.State>() {

    private val state = State()

    init {
        // If no membership owns the card, or any link in the chain is null, the name becomes an
        // empty string.
        val name = meRepository.getNonParentMemberships()
            .firstOrNull { membership ->
                membership.member?.cards?.nodes?.any { card -> card.id == cardId } == true
            }
            ?.member
            ?.profile
            ?.displayName()
            .orEmpty()
        updateState {
            // The step is replaced rather than merged, so the default empty name is overwritten by
            // the one found here.
            it.copy(step = SelmeMexStep.Screen(name))
        }
    }

    override fun createInitialState() = state

    sealed class SelmeMexEffect : StateViewModel.UiEvent {
        data class DisplayConfirmationParent(
            val childName: String,
            val cta: () -> Unit
        ) : SelmeMexEffect()

        data class DisplayConfirmationTeen(
            val cta: () -> Unit
        ) : SelmeMexEffect()

        /**
         * CardClickListener passes the card number here, not an id.
         */
        data class DisplayCardNumber(val cardId: String) : SelmeMexEffect()
        data object OpenRatings : SelmeMexEffect()
    }

    data class State(
        val step: SelmeMexStep = SelmeMexStep.Screen(childFullName = "")
    )

    sealed class SelmeMexStep {
        data class Screen(val childFullName: String) : SelmeMexStep()
    }
}
