/*
 * Builds the home screen's empty-state section from the user's data and pushes it into
 * HomeViewModel2's state. Whether to offer card ordering depends on physical cards, the member's
 * topup card and canOrderCard. That choice then selects the image, texts and button label for
 * either the order-card variant or the no-transaction variant. The button's click handler is a
 * HomeStateResolver that carries the setup-in-progress and order-card flags, and the previous
 * state's progress bar model is kept.
 */
package eu.ralnovik.android.home

import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import app.home.HeaderUiModel
import app.home.HomeUiModel
import app.ui.text.UiText

fun loadHomeState(me: Me, viewModel: HomeViewModel2, nodeState: HeaderUiModel) {
    val state = me
    val canTopup = state.canOrderCard
    val missingBankAccount = state.bankAccount == null
    val hasKard =
        viewModel.meRepository.getPrimaryMembership()?.member?.hasTopupCard ?: false
    // Null when cards or nodes is null; otherwise only PhysicalCard nodes, which may be an empty
    // list.
    val hasCards = state.cards?.nodes?.filter { it.typename == Card.Typename.PhysicalCard }
    // With any physical card the prompt is hidden. Without one, it is hidden only when the member
    // has a topup card and cannot order: hasKard=true, canTopup=false gives false.
    val showOrderCard = if (hasCards.isNullOrEmpty()) !(hasKard && !canTopup) else false
    val isSetUpInProgress =
        if ((me.cardBeingSetup != null) && showOrderCard) {
            val cardBeingSetup = me.cardBeingSetup
            val address = cardBeingSetup?.deliveryAddress
            address != null && address.isValidShippingAddress(true) && missingBankAccount
        } else false
    // The lambda's it is the previous state, used only to carry over cardOrderProgressBarUiModel.
    viewModel.updateState {
        HomeViewModel2.HomeUiState(
            HomeViewModel2.HomeContent.Loaded(
                HomeUiModel(
                    nodeState,
                    listOf(
                        HomeSection.Empty(
                            img = if (showOrderCard) R.drawable.ic_home_empty_state_order_card else R.drawable.ic_home_no_transaction,
                            title = if (showOrderCard) UiText.ResourceText(
                                R.string.empty_state_home_order_card_title
                            ) else UiText.ResourceText(
                                R.string.empty_state_no_transaction_title
                            ),
                            content = if (showOrderCard) UiText.ResourceText(
                                R.string.empty_state_home_order_card_subtitle
                            ) else UiText.ResourceText(
                                R.string.empty_state_no_transaction_message
                            ),
                            btn = KButtonUiModel(
                                label = if (showOrderCard) UiText.ResourceText(
                                    R.string.empty_state_home_order_card_cta
                                ) else UiText.ResourceText(
                                    R.string.empty_state_no_transaction_no_request_cta
                                ),
                                onClick = HomeStateResolver(
                                    viewModel,
                                    isSetUpInProgress,
                                    showOrderCard
                                )
                            )
                        )
                    )
                )
            ),
            it.cardOrderProgressBarUiModel
        )
    }
}
