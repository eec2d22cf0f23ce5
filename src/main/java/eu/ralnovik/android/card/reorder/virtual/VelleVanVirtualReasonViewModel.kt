/*
 * Builds the card-reason screen: an icon, a title, three numbered reason items and a continue
 * button, with the formatted reorder fee in the second item. The user, family and constants
 * streams are combined, and every emission rebuilds the whole screen state through updateState.
 * Each text switches between a parent wording, which can name the targeted member, and a
 * non-parent wording. The button emits Continue with the child id through the shared navigation
 * events instead of sendEvent.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.findMemberById
import app.extensions2.canManageFamily
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.reason.CardReasonScreenUiModel
import app.reason.LabelDescriptionReasonUiModel
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.ui.text.UiText
import app.util.PriceFormatter
import app.di2.NavigationEvents
import app.di2.StateViewModel

/**
 * childId picks which family member the parent wording names, and it is passed unchanged in
 * Continue.
 */
class VelleVanVirtualReasonViewModel(
    val childId: String,
    val meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    val flowNavigator: NavigationEvents,
) : StateViewModel<VelleVanVirtualReasonViewModel.VelleVanVirtualReasonState?>() {

    /**
     * Sent through flowNavigator.emitPath, so it reaches whatever listens to those navigation
     * events, not the view model's own event channel.
     */
    sealed class VelleVanVirtualReasonAction : StateViewModel.UiEvent {
        data class Continue(val childId: String) : VelleVanVirtualReasonAction()
    }

    /**
     * Data is the only subtype; the state type is nullable so the screen can exist before any data
     * arrives.
     */
    sealed class VelleVanVirtualReasonState {
        data class Data(val uiModel: CardReasonScreenUiModel) : VelleVanVirtualReasonState()
    }

    init {
        // combine runs only after each of the three flows has emitted at least once, then again on
        // any later emission; null user emissions are filtered out, so me is never null here.
        combine(meRepository.meEvents.filterNotNull(), meRepository.familyEvents, constantsRepository.cache) { me, family, constants ->
            val targetedUser = if (meRepository.canManageFamily()) {
                // A user who can manage the family targets the member with childId; this is null
                // when there is no family or no such member.
                meRepository.getFamily()?.findMemberById(childId)
            } else {
                // Otherwise the targeted user is the current user.
                meRepository.getMe()
            }
            // Picks between the parent and non-parent wording of every text. This reads the role
            // of the current user, not meRepository.canManageFamily(), so the two checks can disagree.
            val haveFamily = me.canManageFamily()
            // Missing constants or a missing generic fee fall back to Money.default(), so the
            // price text always has a value.
            val reorderFees = constants?.reorderVirtualCardFees?.generic ?: Money.default()
            // priceString is shown only in the second item, in both the parent and the non-parent
            // wording.
            val priceString = PriceFormatter.formatMoney(reorderFees, true)
            updateState {
                VelleVanVirtualReasonState.Data(
                    CardReasonScreenUiModel(
                        wrapIcon = null,
                        smallIcon = R.drawable.ic_header_card_wide,
                        title = if (haveFamily) UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_title_parent) else UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_title),
                        subtitle = null,
                        items = listOf(
                            createReasonItem(
                                icon = R.drawable.emoji_keycap_digit_one,
                                line1 = if (haveFamily) UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_one_title_parent) else UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_one_title),
                                line2 = if (haveFamily) {
                                    // A missing target or first name becomes an empty string, here
                                    // and in every other parent text that names the member.
                                    resourceTextWithArgs(R.string.reorder_virtual_card_reason_block_merchant_list_one_subtitle_parent, targetedUser?.profile?.firstName ?: "")
                                } else {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_one_subtitle)
                                },
                            ),
                            createReasonItem(
                                icon = R.drawable.emoji_keycap_digit_two,
                                line1 = if (haveFamily) UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_two_title_parent) else UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_two_title),
                                line2 = if (haveFamily) resourceTextWithArgs(R.string.reorder_virtual_card_reason_block_merchant_list_two_subtitle_parent, priceString, targetedUser?.profile?.firstName ?: "") else resourceTextWithArgs(R.string.reorder_virtual_card_reason_block_merchant_list_two_subtitle, priceString),
                            ),
                            createReasonItem(
                                icon = R.drawable.emoji_keycap_digit_three,
                                line1 = if (haveFamily) resourceTextWithArgs(R.string.reorder_virtual_card_reason_block_merchant_list_three_title_parent, targetedUser?.profile?.firstName ?: "") else UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_three_title),
                                line2 = if (haveFamily) {
                                    resourceTextWithArgs(R.string.reorder_virtual_card_reason_block_merchant_list_three_subtitle_parent, targetedUser?.profile?.firstName ?: "")
                                } else {
                                    UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_list_three_subtitle)
                                },
                            ),
                        ),
                        kButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.reorder_virtual_card_reason_block_merchant_cta),
                            onClick = { flowNavigator.emitPath(VelleVanVirtualReasonAction.Continue(childId)) },
                        ),
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Null until the first combined emission replaces it with Data.
     */
    override fun createInitialState(): VelleVanVirtualReasonState? = null

    /**
     * Wraps an icon and two texts as one label-and-description reason row; all three items are
     * built through it, so they share the same layout.
     */
    private fun createReasonItem(
        @DrawableRes icon: Int,
        line1: UiText,
        line2: UiText,
    ): LabelDescriptionReasonUiModel {
        return LabelDescriptionReasonUiModel(
            icon = icon,
            label = line1,
            desc = line2,
        )
    }
}
