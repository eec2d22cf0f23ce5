/*
 * Turns VelleVanViewModel state into the reason-choice step. It gathers the icon, the title and
 * the reason rows from the view model, with the rows built using the formatted fee. It then adds
 * an order button whose click handler carries the reason, member, role and cost fixed when the
 * transition was created.
 */
package app.vellevan

import app.extensions2.formatMoney
import app.reason.CardReasonScreenUiModel
import ui.button.KButtonUiModel
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money

/** Moves the reorder flow to the reason screen with its order button. */
class ReorderTransition(
    private val viewModel: VelleVanViewModel,
    private val memberId: String,
    private val isParent: Boolean,
    private val me: Me,
    private val cost: Money,
    private val reason: String
) : VelleVanViewModel.State.() -> VelleVanViewModel.State {

    /**
     * Only step changes; copy keeps every other field of the incoming state.
     */
    override fun invoke(state: VelleVanViewModel.State): VelleVanViewModel.State {
        val icon = viewModel.getIconRes()
        val title = viewModel.getTitle(memberId, isParent)
        val formattedCost = cost.formatMoney()
        val reasonItems = viewModel.buildReasonItems(me, memberId, formattedCost, isParent)

        // The click handler captures the constructor values, so a later reason change in the view
        // model does not reach it.
        val orderButton = KButtonUiModel(
            text = R.string.card_reorder_reason_order_cta.resourceTextNoArgs(),
            onClick = ReorderClickAction(reason, me, isParent, cost, viewModel)
        )

        val screenUiModel = CardReasonScreenUiModel(
            null,
            icon,
            title,
            null,
            reasonItems,
            orderButton
        )

        return state.copy(step = VelleVanViewModel.Step.ScreenStep(screenUiModel))
    }
}
