/*
 * View model for a reason screen in the card reorder flow: it combines the current user, family
 * updates, the constants cache and a loading flag, and rebuilds a Data state on every combined
 * emission. Whether the user can manage the family picks parent texts naming the related member or
 * the user's own texts, and the formatted reorder fee is inserted into the first item. The button
 * sends Continue with the child id the view model was created with.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.extensions2.findMemberById
import app.util.PriceFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.reason.CardReasonScreenUiModel
import app.reason.LabelDescriptionReasonUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.di2.NavigationEvents
import app.di2.StateViewModel

/**
 * childId may be null; it is only used to find the family member when the user is a parent, and it
 * is forwarded unchanged in Continue.
 */
class VelleVanVirtualReasonPickerViewModel(
    val childId: String?,
    private val meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    val flowNavigator: NavigationEvents,
) : StateViewModel<VelleVanVirtualReasonPickerViewModel.State?>() {

    sealed class State {
        data class Data(
            val uiModel: CardReasonScreenUiModel,
        ) : State()
    }

    sealed class Action : StateViewModel.UiEvent {
        data class Continue(val childId: String?) : Action()
    }

    /**
     * The state is null until combine has run once, so observers see no state before that.
     */
    override fun createInitialState(): State? = null

    init {
        val isLoading = MutableStateFlow(false)
        // combine emits only after every source has emitted at least once, then re-runs the
        // transform whenever any of them emits; the family and loading values are ignored but
        // still trigger a rebuild.
        combine(
            meRepository.meEvents.filterNotNull(),
            meRepository.familyEvents,
            constantsRepository.cache,
            isLoading,
        ) { me, _, constants, _ ->
            val isParent = meRepository.isParent()
            // A parent sees the selected child, anyone else sees themselves
            val relatedMe = if (isParent) {
                // A null childId is looked up as an empty id; a missing family or member leaves
                // relatedMe null.
                meRepository.getFamily()?.findMemberById(childId.orEmpty())
            } else {
                meRepository.getMe()
            }

            // This flag, read from the emitted user, chooses every parent or own text below;
            // isParent only decides where relatedMe comes from.
            val isCanManageFamily = me.canManageFamily()
            // Missing constants or a missing fee fall back to Money.default(), so the fee text is
            // always filled.
            val reorderCard = constants?.reorderVirtualCardFees?.generic ?: Money.default()
            val priceAmount = PriceFormatter.formatMoney(reorderCard, true)
            updateState {
                // An absent member or profile gives an empty first name, which is still inserted
                // into the parent texts.
                val firstName = relatedMe?.profile?.firstName.orEmpty()
                State.Data(
                    uiModel = CardReasonScreenUiModel(
                        wrapIcon = null,
                        smallIcon = R.drawable.priority_challenge_abstract_shield,
                        title = if (isCanManageFamily) {
                            resourceTextWithArgs(R.string.reorder_virtual_card_reason_other_title_parent, firstName)
                        } else {
                            UiText.ResourceText(R.string.reorder_virtual_card_reason_other_title)
                        },
                        subtitle = null,
                        items = listOf(
                            LabelDescriptionReasonUiModel(
                                icon = R.drawable.emoji_keycap_digit_one,
                                label = if (isCanManageFamily) {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_other_list_one_title_parent)
                                } else {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_other_list_one_title)
                                },
                                desc = if (isCanManageFamily) {
                                    // The first item's parent description takes the fee and then
                                    // the first name as its two arguments.
                                    resourceTextWithArgs(
                                        R.string.reorder_virtual_card_reason_other_list_one_subtitle_parent,
                                        priceAmount,
                                        firstName,
                                    )
                                } else {
                                    resourceTextWithArgs(R.string.reorder_virtual_card_reason_other_list_one_subtitle, priceAmount)
                                },
                            ),
                            LabelDescriptionReasonUiModel(
                                icon = R.drawable.emoji_keycap_digit_two,
                                label = if (isCanManageFamily) {
                                    resourceTextWithArgs(R.string.reorder_virtual_card_reason_other_list_two_title_parent, firstName)
                                } else {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_other_list_two_title)
                                },
                                desc = if (isCanManageFamily) {
                                    resourceTextWithArgs(R.string.reorder_virtual_card_reason_other_list_two_subtitle_parent, firstName)
                                } else {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_other_list_two_subtitle)
                                },
                            ),
                        ),
                        kButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.reorder_virtual_card_reason_other_cta),
                            onClick = { navigate(Action.Continue(childId)) },
                        ),
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }
}
