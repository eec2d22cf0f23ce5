/*
 * Builds the state of the screen shown when a virtual card has been hacked, and lets the user
 * block or unblock that card from it. The init block combines the me events, the family events,
 * the constants cache and blockingState. Each emission rebuilds the whole CardReasonScreenUiModel:
 * a title, three numbered steps with the fee and first name filled in, a block switch and a
 * continue button. onSwitchClicked raises blockingState, which makes the combine emit again and
 * marks the switch as loading until blockCard reports success or error. The switch and the button
 * are given this view model through SwitchClickedRef and HackedContinueClickReference.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.card.SwitchClickedRef
import app.cards2.BlockChildCardUseCase
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.findMemberById
import app.extensions2.canManageFamily
import app.feedback.FeedbackEventBus
import app.util.PriceFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.reason.CardReasonScreenUiModel
import app.reason.LabelDescriptionReasonUiModel
import app.reason.LabelDescriptionSwitchReasonUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle
import app.di2.NavigationEvents
import app.feedback.DialogContent
import app.di2.StateViewModel
import kotlinx.coroutines.flow.asSharedFlow

/**
 * childId picks the family member whose cards are searched when the user can manage the family.
 * cardId picks the virtual card among that user's cards, and it is also the card sent to
 * blockCard. constantsRepository is read only in init, so it is not kept as a property.
 */
class ReorderVirtualHackedViewModel(
    val childId: String,
    val cardId: String,
    val meRepository: MeRepository2,
    val blockCardInteractor: BlockChildCardUseCase,
    val feedbackManager: FeedbackEventBus,
    constantsRepository: ConstantsRepository2,
    val flowNavigator: NavigationEvents,
) : StateViewModel<ReorderVirtualHackedViewModel.State?>() {

    /**
     * Data is the only concrete state. A null state, returned by createInitialState, means the
     * first combined emission has not yet arrived.
     */
    sealed class State {
        data class Data(val uiModel: CardReasonScreenUiModel) : State()
    }

    sealed class Action : StateViewModel.UiEvent {
        data class Continue(val childId: String) : Action()
    }

    override fun createInitialState(): State? = null

    /**
     * True while a blockCard request is running and false at start. It is a combine input, so each
     * change rebuilds the ui model and the switch's isLoading follows it.
     */
    val blockingState = MutableStateFlow(false)

    init {
        // combine emits nothing until every source has emitted at least once, so the state stays
        // null until the me events, family events and constants cache have each produced a value.
        // blockingState, being a StateFlow, supplies false at once. The family value is ignored,
        // but each new family event still triggers a rebuild. launchIn ties the collection to
        // viewModelScope.
        combine(
            meRepository.meEvents.asSharedFlow(),
            meRepository.familyEvents,
            constantsRepository.cache,
            blockingState,
        ) { me, _, constants, blocking ->
            val fees = constants?.reorderVirtualCardFees?.generic ?: Money.default()
            // fees is the generic reorder fee from the constants. If the constants or that fee are
            // null it falls back to Money.default(). The formatted string fills the fee argument
            // of step two.
            val formattedFees = PriceFormatter.formatMoney(fees, true)
            // The wording follows the current user's canManageFamily(), while the card lookup below uses
            // meRepository.canManageFamily(); the two can disagree.
            val isParent = me?.canManageFamily() == true
            // The card owner is the selected child for a parent, otherwise the current user
            val user = when {
                // If the family is not loaded, or no member has childId, user is null. Then card
                // is null, the switch shows off and every first name becomes an empty string.
                meRepository.canManageFamily() -> meRepository.getFamily()?.findMemberById(childId)
                else -> meRepository.getMe()
            }
            // The match needs both the id and the VirtualCard typename. A card with this id but of
            // another type is not found, which leaves card null.
            val card = user?.cards?.nodes?.find { it.id == cardId && it.typename == Card.Typename.VirtualCard }

            // The lambda ignores the previous state and builds a new Data from this emission's
            // values only. The switch shows card?.blocked, so it is off when no card is found, and
            // its isLoading mirrors blockingState.
            updateState {
                State.Data(
                    uiModel = CardReasonScreenUiModel(
                        wrapIcon = null,
                        smallIcon = R.drawable.ic_card_reason_hand,
                        title = when {
                            // isParent selects the _parent variant of each text. The screen has
                            // the same three steps, switch and button for both cases.
                            isParent -> UiText.ResourceText(
                                resId = R.string.reorder_virtual_card_reason_hacked_title_parent,
                            )

                            else -> UiText.ResourceText(
                                resId = R.string.reorder_virtual_card_reason_hacked_title,
                            )
                        },
                        subtitle = null,
                        items = listOf(
                            LabelDescriptionSwitchReasonUiModel(
                                labelDescModel = LabelDescriptionReasonUiModel(
                                    icon = R.drawable.emoji_keycap_digit_one,
                                    label = when {
                                        isParent -> UiText.ResourceText(
                                            resId = R.string.reorder_virtual_card_reason_hacked_list_one_title_parent,
                                        )

                                        else -> UiText.ResourceText(
                                            resId = R.string.reorder_virtual_card_reason_hacked_list_one_title,
                                        )
                                    },
                                    desc = when {
                                        isParent -> UiText.ResourceText(
                                            resId = R.string.reorder_virtual_card_reason_hacked_list_one_subtitle_parent,
                                        )

                                        else -> UiText.ResourceText(
                                            resId = R.string.reorder_virtual_card_reason_hacked_list_one_subtitle,
                                        )
                                    },
                                ),
                                icon = R.drawable.ic_default_snowflake,
                                label = UiText.ResourceText(
                                    resId = R.string.reorder_virtual_card_reason_hacked_list_one_block,
                                ),
                                switchModel = SwitchModel(
                                    state = card?.blocked == true,
                                    isLoading = blocking,
                                    style = SwitchStyle.NEGATIVE,
                                    onUserInput = SwitchClickedRef(this@ReorderVirtualHackedViewModel),
                                ),
                            ),
                            LabelDescriptionReasonUiModel(
                                icon = R.drawable.emoji_keycap_digit_two,
                                label = when {
                                    isParent -> UiText.ResourceText(
                                        resId = R.string.reorder_virtual_card_reason_hacked_list_two_title_parent,
                                    )

                                    else -> UiText.ResourceText(
                                        resId = R.string.reorder_virtual_card_reason_hacked_list_two_title,
                                    )
                                },
                                desc = when {
                                    // Step two's description always takes the formatted fee. For a
                                    // parent it also takes the member's first name, in that order.
                                    // For example, with no constants loaded the text shows
                                    // Money.default() formatted.
                                    isParent -> TextFactory.resourceTextWithArgs(
                                        resourceId = R.string.reorder_virtual_card_reason_hacked_list_two_subtitle_parent,
                                        stringArg = *arrayOf(
                                            formattedFees,
                                            user?.profile?.firstName.orEmpty(),
                                        ),
                                    )

                                    else -> TextFactory.resourceTextWithArgs(
                                        resourceId = R.string.reorder_virtual_card_reason_hacked_list_two_subtitle,
                                        stringArg = *arrayOf(
                                            formattedFees,
                                        ),
                                    )
                                }
                            ),
                            LabelDescriptionReasonUiModel(
                                icon = R.drawable.emoji_keycap_digit_three,
                                label = when {
                                    // For a parent, step three's title and description are both
                                    // filled with the member's first name. Otherwise plain
                                    // resources without arguments are used.
                                    isParent -> TextFactory.resourceTextWithArgs(
                                        resourceId = R.string.reorder_virtual_card_reason_hacked_list_three_title_parent,
                                        stringArg = *arrayOf(
                                            user?.profile?.firstName.orEmpty(),
                                        ),
                                    )

                                    else -> UiText.ResourceText(
                                        resId = R.string.reorder_virtual_card_reason_hacked_list_three_title,
                                    )
                                },
                                desc = when {
                                    isParent -> TextFactory.resourceTextWithArgs(
                                        resourceId = R.string.reorder_virtual_card_reason_hacked_list_three_subtitle_parent,
                                        stringArg = *arrayOf(
                                            user?.profile?.firstName.orEmpty(),
                                        ),
                                    )

                                    else -> UiText.ResourceText(
                                        resId = R.string.reorder_virtual_card_reason_hacked_list_three_subtitle,
                                    )
                                }
                            ),
                        ),
                        kButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(
                                resId = R.string.reorder_virtual_card_reason_hacked_cta,
                            ),
                            onClick = HackedContinueClickReference(this@ReorderVirtualHackedViewModel),
                        ),
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Blocks or unblocks the card as the switch asks. The switch shows progress until the request
     * ends; a failure is shown as a red message.
     */
    fun onSwitchClicked(blocked: Boolean) {
        // blockingState is set before the request so the combine emits again with the switch
        // loading. Both callbacks reset it to false, so it stays true until one of them runs.
        // Nothing here stops a second click while a request is pending.
        blockingState.value = true
        // The request uses the constructor's childId and cardId, so it targets the same card the
        // screen looks up. blocked is passed through as the requested state. A null error or
        // message gives an ErrorRed with empty text.
        blockCardInteractor.blockCard(
            childId,
            cardId,
            blocked,
            onSuccess = { blockingState.value = false },
            onError = { error ->
                blockingState.value = false
                feedbackManager.offer(DialogContent.Message.ErrorRed(message = error?.message.orEmpty()))
            },
        )
    }
}
