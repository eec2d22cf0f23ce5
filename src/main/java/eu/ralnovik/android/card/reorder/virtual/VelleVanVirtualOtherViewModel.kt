/*
 * Builds the reason screen for reordering a virtual card, which lists three numbered reasons and a
 * continue button. The init block combines the signed-in user, the family and the cached
 * constants, and it rebuilds a single DataState each time any of them emits. When the user can
 * manage the family, the texts switch to parent variants that insert the child's first name, and
 * the reorder fee is formatted into the second reason. The state stays null until every source has
 * emitted, and collection runs on viewModelScope, so it stops when the view model is cleared.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import app.di2.NavigationEvents
import app.di2.StateViewModel
import ui.button.KButtonUiModel
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.extensions2.findMemberById
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.reason.CardReasonScreenUiModel
import app.reason.LabelDescriptionReasonUiModel
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.ui.text.UiText
import app.util.PriceFormatter

/**
 * childId picks whose first name is shown and is forwarded with ContinueAction; meRepository is
 * read both as flows and through direct getters inside the combine.
 */
class VelleVanVirtualOtherViewModel(
    val childId: String,
    val meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    val flowNavigator: NavigationEvents
) : StateViewModel<VelleVanVirtualOtherViewModel.ViewModelState?>() {
    /**
     * DataState is the only subclass, so a non-null state always carries a ready screen model.
     */
    sealed class ViewModelState {
        class DataState(val uiModel: CardReasonScreenUiModel) : ViewModelState() {
            /**
             * Two DataStates are equal when their ui models are equal, and hashCode uses the same
             * field.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DataState) return false

                if (uiModel != other.uiModel) return false
                return true
            }

            override fun hashCode(): Int {
                return uiModel.hashCode()
            }

            override fun toString(): String {
                return "Data(uiModel=$uiModel)"
            }
        }
    }

    /**
     * Events sent through the navigator; ContinueAction carries the child id onward.
     */
    sealed class ViewModelAction : StateViewModel.UiEvent {
        class ContinueAction(val childId: String) : ViewModelAction() {
            /**
             * Equality and the hash depend only on childId.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ContinueAction) return false

                if (childId != other.childId) return false
                return true
            }

            override fun hashCode(): Int {
                return childId.hashCode()
            }

            override fun toString(): String {
                return "Continue(childId=$childId)"
            }
        }
    }

    /**
     * There is no state until the combined flows first emit.
     */
    override fun createInitialState(): ViewModelState? = null

    init {
        // Runs once every source has emitted and again on each later emission; null me events are
        // filtered out, so the screen waits for a real user.
        combine(
            meRepository.meEvents.filterNotNull(),
            meRepository.familyEvents,
            constantsRepository.cache
        ) { user: Me, family: Family?, constants: ConstantsEntity? ->
            // A parent sees the selected child's profile, otherwise the user's own
            val child: Me? = if (meRepository.isParent()) {
                // This is null if the family is not loaded or has no member with childId, and the
                // name then falls back to empty.
                meRepository.getFamily()?.findMemberById(childId)
            } else {
                meRepository.getMe()
            }
            // This flag chooses between parent and non-parent wording for every text below, and it
            // comes from the combined user rather than a getter.
            val canManageFamily: Boolean = user.canManageFamily()
            // If constants is null or has no reorderVirtualCardFees, Money.default() is used, so
            // formatMoney always gets a value.
            val cancellationFees: Money =
                constants?.reorderVirtualCardFees?.generic ?: Money.default()
            val price: String = PriceFormatter.formatMoney(cancellationFees, true)
            updateState {
                // firstName is empty when the child, its profile or the name is null.
                ViewModelState.DataState(child?.profile?.firstName.orEmpty().let { firstName ->
                    val item1 = LabelDescriptionReasonUiModel(
                        icon = R.drawable.emoji_keycap_digit_one,
                        label = if (canManageFamily) UiText.ResourceText(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_one_title_parent
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_list_one_title),
                        desc = if (canManageFamily) resourceTextWithArgs(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_one_subtitle_parent,
                            firstName
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_list_one_subtitle)
                    )
                    // Reason two is the only reason that carries the fee, and it does so in both
                    // variants; in the parent text the price is the first argument and the name
                    // the second.
                    val item2 = LabelDescriptionReasonUiModel(
                        icon = R.drawable.emoji_keycap_digit_two,
                        label = if (canManageFamily) UiText.ResourceText(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_two_title_parent
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_list_two_title),
                        desc = if (canManageFamily) resourceTextWithArgs(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_two_subtitle_parent,
                            price,
                            firstName
                        ) else resourceTextWithArgs(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_two_subtitle,
                            price
                        )
                    )
                    // Reason three names the child in both its label and its description, but only
                    // for parents.
                    val item3 = LabelDescriptionReasonUiModel(
                        icon = R.drawable.emoji_keycap_digit_three,
                        label = if (canManageFamily) resourceTextWithArgs(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_three_title_parent,
                            firstName
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_list_three_title),
                        desc = if (canManageFamily) resourceTextWithArgs(
                            R.string.reorder_virtual_card_reason_cancel_subscription_list_three_subtitle_parent,
                            firstName
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_list_three_subtitle)
                    )
                    // The screen model holds an emoji, a title, the three reasons in order and a
                    // button that emits ContinueAction with the constructor's childId.
                    CardReasonScreenUiModel(
                        null,
                        R.drawable.emoji_reason_one,
                        if (canManageFamily) UiText.ResourceText(
                            R.string.reorder_virtual_card_reason_cancel_subscription_title_parent
                        ) else UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_title),
                        null,
                        listOf(item1, item2, item3),
                        KButtonUiModel(
                            label = UiText.ResourceText(R.string.reorder_virtual_card_reason_cancel_subscription_cta),
                            onClick = {
                                flowNavigator.emitPath(ViewModelAction.ContinueAction(childId))
                            }
                        )
                    )
                })
            }
        }.launchIn(viewModelScope)
    }
}
