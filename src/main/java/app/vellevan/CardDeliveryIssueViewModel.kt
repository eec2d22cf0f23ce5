/*
 * Builds the screen shown when a card has not arrived, worded for either a family manager or the
 * member. The default State holds a fixed placeholder screen. The init block then looks up the
 * member, picks the card image and the texts, and replaces the whole state once. Each button only
 * sends a navigation event, and the reorder button first removes the current card inside
 * viewModelScope.
 */
package app.vellevan

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import ui.button.KButtonUiModel
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class CardDeliveryIssueViewModel(
    private val childId: String,
    private val cardId: String,
    private val meRepository: MeRepository2,
    private val cardsRepository: CardRepository2,
) : StateViewModel<CardDeliveryIssueViewModel.State>() {

    /**
     * Events sent through navigate; VelleVan carries both ids so the next screen can reorder for
     * the same member and card.
     */
    sealed class DeliveryIssueEvent : UiEvent {
        data class VelleVan(val childId: String, val cardId: String) : DeliveryIssueEvent()
        data object ContactLove : DeliveryIssueEvent()
    }

    /**
     * The default step uses the generic card image and fixed plain texts with both buttons
     * present, so a screen exists before init swaps in the member-specific model.
     */
    data class State(
        val step: Step = Step.Screen(
            uiModel = DeliveryIssueUiModel(
                image = R.drawable.drawable_card_default,
                title = plainText("Tu n'as toujours pas reçus ta carte ?"),
                message = plainText("Ta carte devrait être arrivée. Si tu ne l'as pas encore reçu, nous t'invitons à commander une nouvelle carte gratuitement."),
                velleVanButton = KButtonUiModel(
                    label = plainText("Commander une nouvelle carte")
                ),
                loveCtaButton = KButtonUiModel(
                    label = plainText("Contacte-nous")
                ),
            )
        )
    )

    sealed class Step {
        data class Screen(val uiModel: DeliveryIssueUiModel) : Step()
    }

    /**
     * Built once and handed out by createInitialState, so the initial state is always this default
     * placeholder screen.
     */
    private val state = State()

    override fun createInitialState(): State {
        return state
    }

    init {
        // canManageFamily decides the parent wording here and, called again below, whose data is
        // read.
        val isParent = meRepository.canManageFamily()
        val me = if (meRepository.canManageFamily()) {
            // A manager sees a child, found by matching childId among non-parent memberships; no
            // match gives null, which leads to an empty name and the default image.
            meRepository.getNonParentMemberships().find { it.member?.id == childId }?.member
        } else {
            meRepository.getMe()
        }

        // Empty when no member or first name is found, so the parent title is then formatted with
        // an empty name.
        val childName = me?.profile?.firstName.orEmpty()

        val card = me?.cards?.nodes?.find { it.id == cardId }
        // The design string is compared with enum names, so "PINK" gives the pink image, while any
        // other value or a missing card gives the default one.
        val icon = when (card?.design) {
            Card.Design.PINK.name -> R.drawable.drawable_card_pink
            Card.Design.SILVER.name -> R.drawable.drawable_card_silver
            else -> R.drawable.drawable_card_default
        }

        val uiModel = DeliveryIssueUiModel(
            image = icon,
            title = if (isParent) {
                resourceTextWithArgs(R.string.card_delivery_issue_title_parent, childName)
            } else {
                resourceTextNoArgs(R.string.card_delivery_issue_title)
            },
            message = if (isParent) {
                resourceTextNoArgs(R.string.card_delivery_issue_subtitle_parent)
            } else {
                resourceTextNoArgs(R.string.card_delivery_issue_subtitle)
            },
            // The reorder button is hidden for members allowed to remove members
            velleVanButton = if (!meRepository.canRemoveMembers()) {
                KButtonUiModel(
                    label = if (isParent) {
                        resourceTextNoArgs(R.string.card_delivery_issue_order_cta_parent)
                    } else {
                        resourceTextNoArgs(R.string.card_delivery_issue_order_cta)
                    },
                    startIcon = R.drawable.ic_card_full,
                    onClick = {
                        viewModelScope.launch {
                            // The card is removed before the event is sent, so the reorder screen
                            // opens only after the removal call returns inside the coroutine.
                            cardsRepository.removeCard(cardId)
                            navigate(DeliveryIssueEvent.VelleVan(childId, cardId))
                        }
                    }
                )
            } else {
                null
            },
            loveCtaButton = KButtonUiModel(
                label = if (isParent) {
                    resourceTextNoArgs(R.string.card_delivery_issue_love_cta_parent)
                } else {
                    resourceTextNoArgs(R.string.card_delivery_issue_love_cta)
                },
                startIcon = R.drawable.ic_chat_bubble_seen,
                onClick = { navigate(DeliveryIssueEvent.ContactLove) },
            )
        )

        // The whole state is replaced, dropping the placeholder built in the default State.
        updateState {
            State(step = Step.Screen(uiModel))
        }
    }
}
