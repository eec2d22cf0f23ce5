/*
 * Builds the screen state for a card that has not arrived. The card is loaded once, then a new UI
 * model is built each time the current-user flow emits. Each model picks the title, texts,
 * illustration and buttons from the user's family-management rights. State starts as Loading and
 * becomes Data only if the card lookup returns no errors. A reorder tap goes out as an event,
 * while the contact buttons open the customer-service chat directly.
 */
package eu.ralnovik.android.card.delivery.tracking.notreceived

import androidx.lifecycle.viewModelScope
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import torlara.CardDeliveryTrackingNotReceivedUiModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.di2.StateViewModel
import app.cards2.CardLookup
import customerservice.CustomerServiceFacade
import app.extensions2.canManageFamily

/**
 * childId and cardId are used for the card lookup and are passed unchanged into the reorder event.
 */
class NotReceivedViewModel(
    private val custumerServiceFacade: CustomerServiceFacade,
    private val meRepository: MeRepository2,
    private val getCardInteractor: CardLookup,
    private val childId: String,
    private val cardId: String
) : StateViewModel<NotReceivedViewModel.NotReceivedState>() {

    override fun createInitialState(): NotReceivedState = NotReceivedState.Loading

    init {
        viewModelScope.launch {
            // Runs once per ViewModel instance. If the lookup returns any error, nothing else
            // happens, so the screen stays on Loading with no retry.
            val response = getCardInteractor.findCard(childId, cardId)

            if (response.errors.isNullOrEmpty()) {
                val card = response.data
                // The child is looked up only among non-parent memberships. If no member has this
                // id, child is null and every first-name argument below becomes an empty string.
                val child = meRepository.nonParentMemberships.firstOrNull { it.member?.id == childId }?.member
                // Card background drawable resource ids by card design
                val cardDesign = when (card?.design) {
                    "PINK" -> R.drawable.illustration_card_not_received_pink
                    "SILVER" -> R.drawable.illustration_card_not_received_silver
                    else -> R.drawable.illustration_card_not_received_black
                }
                // The collection is launched in this coroutine's scope, so it is cancelled with
                // viewModelScope. The card, child and illustration are captured once; only the
                // texts and buttons are rebuilt on each emission.
                meRepository.meEvents.onEach { me ->
                    updateState {
                        // A null user, or one who cannot manage the family, gets the child title
                        // with no arguments.
                        val title = when (me?.canManageFamily()) {
                            true -> UiText.ResourceText(
                                R.string.card_delivery_tracking_issue_title_parent,
                                listOf(UiText.ResourceText.TextArg.DynamicStringArg(child?.profile?.firstName ?: ""))
                            )
                            else -> UiText.ResourceText(R.string.card_delivery_tracking_issue_title_child)
                        }
                        // Arguments are positional. The parent variant has six, the last being the
                        // child's first name; the child variant has the same first five.
                        // Reordering the list changes which value fills which slot of the string.
                        val subtitle = when (me?.canManageFamily()) {
                            true -> UiText.ResourceText(
                                R.string.card_delivery_tracking_issue_subtitle_parent,
                                listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.trackingProvider?.name ?: ""),
                                    UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.trackingProvider?.phoneNumber ?: ""),
                                    UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.number ?: ""),
                                    UiText.ResourceText.TextArg.DynamicStringArg(child?.profile?.firstName ?: "")
                                )
                            )
                            else -> UiText.ResourceText(
                                R.string.card_delivery_tracking_issue_subtitle_child,
                                listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.trackingProvider?.name ?: ""),
                                    UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.trackingProvider?.phoneNumber ?: ""),
                                    UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                    UiText.ResourceText.TextArg.DynamicStringArg(card?.trackingInfo?.number ?: "")
                                )
                            )
                        }
                        // Reads the repository, not the emitted user. Primary status is checked
                        // first, so a primary member gets the primary text even when
                        // canRemoveMembers is also true.
                        val description = when {
                            meRepository.isPrimaryMember(null) -> UiText.ResourceText(R.string.card_delivery_tracking_issue_subtitle_2_parent_primary)
                            meRepository.canRemoveMembers() -> UiText.ResourceText(R.string.card_delivery_tracking_issue_subtitle_2_parent_secondary)
                            else -> UiText.ResourceText(R.string.card_delivery_tracking_issue_subtitle_2_child)
                        }
                        // These lambdas run later, on tap. For example, canRemoveMembers true
                        // gives "contact us" opening the chat, and false gives "reorder".
                        val primaryCta = when (meRepository.canRemoveMembers()) {
                            true -> UiText.ResourceText(R.string.card_delivery_tracking_issue_cta_contact_us) to { custumerServiceFacade.openChat() }
                            else -> UiText.ResourceText(R.string.card_delivery_tracking_issue_cta_reorder) to {
                                // isParent is read from the replay cache at tap time, not from the
                                // captured user. It is false if the cache is empty or the latest
                                // user is null.
                                sendEvent(
                                    NotReceivedEvent.OpenReorder(
                                        meRepository.meEvents.replayCache.lastOrNull()?.canManageFamily() == true,
                                        childId,
                                        cardId
                                    )
                                )
                            }
                        }
                        // A second button exists only when canRemoveMembers is false. Otherwise
                        // both text and callback are null, so the model carries no second action.
                        val secondaryCta = when (meRepository.canRemoveMembers()) {
                            false -> UiText.ResourceText(R.string.card_delivery_tracking_issue_cta_other_issue) to { custumerServiceFacade.openChat() }
                            else -> null to null
                        }

                        // Each emission replaces the whole state with a fresh model.
                        NotReceivedState.Data(
                            CardDeliveryTrackingNotReceivedUiModel(
                                cardDesign = cardDesign,
                                title = title,
                                subtitle1 = subtitle,
                                subtitle2 = description,
                                cta1Text = primaryCta.first,
                                cta1Callback = primaryCta.second,
                                cta2Text = secondaryCta.first,
                                cta2Callback = secondaryCta.second
                            )
                        )
                    }
                }.launchIn(this)
            }
        }
    }

    sealed class NotReceivedState {
        data object Loading : NotReceivedState()
        /**
         * Wraps one complete UI model; a new instance is produced for every user emission.
         */
        data class Data(val uiModel: CardDeliveryTrackingNotReceivedUiModel) : NotReceivedState()
    }

    sealed class NotReceivedEvent : StateViewModel.UiEvent {
        /**
         * isParent tells the reorder screen whether the current user can manage the family.
         */
        data class OpenReorder(val isParent: Boolean, val childId: String, val cardId: String) : NotReceivedEvent()
    }
}
