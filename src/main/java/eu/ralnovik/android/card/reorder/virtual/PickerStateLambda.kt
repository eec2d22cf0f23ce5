/*
 * Builds the reason-picker screen as a state reducer: given the current picker State, it returns a
 * copy whose step is a Screen holding a newly built CardReasonScreenUiModel. The isParent flag
 * picks between two sets of texts throughout. Both title variants take ownerName, the parent
 * option labels take childName, and the non-parent option labels and both subtitles take no
 * arguments. Each of the four options is made through the view model's createOption, so they all
 * share the same trailing icon, and each gets a callback object bound to that view model.
 */
package eu.ralnovik.android.card.reorder.virtual

import app.card.DisplayReasonValbeVanRef
import app.card.DisplayReasonCancelSubscriptionRef
import app.card.DisplayReasonCardHackedRef
import app.card.DisplayReasonOtherRef
import app.reason.CardReasonScreenUiModel
import app.reason.LabelReasonUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import kotlin.jvm.internal.Lambda

/**
 * Holds the inputs captured when the reducer is created; the Lambda arity of 1 matches the single
 * State parameter of invoke.
 */
class PickerStateLambda(
    val isParent: Boolean,
    val ownerName: String,
    val viewModel: ReorderVirtualPickerViewModel,
    val childName: String,
) : Lambda<ReorderVirtualPickerViewModel.State>(1),
    (ReorderVirtualPickerViewModel.State) -> ReorderVirtualPickerViewModel.State {

    /**
     * The incoming step is replaced outright rather than merged, so whatever screen the state held
     * before is discarded.
     */
    override fun invoke(state: ReorderVirtualPickerViewModel.State): ReorderVirtualPickerViewModel.State {
        val headerIcon: Int? = R.drawable.ic_card_reason_header
        val title = if (isParent) TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_title_parent, ownerName)
            else TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_title, ownerName)
        val subtitle = if (isParent) TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_subtitle_parent)
            else TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_subtitle)
        val options = ArrayList<LabelReasonUiModel>()
        // Options are added in a fixed order (hacked, cancel subscription, block merchant, then
        // other), and the list always holds exactly these four entries.
        options.addAll(
            listOf(
                viewModel.createOption(
                    R.drawable.ic_reason_cc_hacked,
                    if (isParent) TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_list_hacked_parent, childName)
                    else TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_list_hacked),
                    DisplayReasonCardHackedRef(viewModel)
                ),
                viewModel.createOption(
                    R.drawable.ic_reason_cancel_subscription,
                    if (isParent) TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_list_cancel_subscription_parent, childName)
                    else TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_list_cancel_subscription),
                    DisplayReasonCancelSubscriptionRef(viewModel)
                ),
                viewModel.createOption(
                    R.drawable.ic_reason_block_merchant,
                    if (isParent) TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_list_block_merchant_parent, childName)
                    else TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_list_block_merchant),
                    DisplayReasonValbeVanRef(viewModel)
                ),
                viewModel.createOption(
                    R.drawable.ic_reason_other,
                    if (isParent) TextFactory.resourceTextWithArgs(R.string.reorder_virtual_card_picker_list_other_parent, childName)
                    else TextFactory.resourceTextNoArgs(R.string.reorder_virtual_card_picker_list_other),
                    DisplayReasonOtherRef(viewModel)
                ),
            )
        )
        // The model receives the header icon, title, subtitle and options built above; the second
        // and last arguments are left null.
        val model = CardReasonScreenUiModel(headerIcon, null, title, subtitle, options, null)
        return state.copy(step = ReorderVirtualPickerViewModel.ReorderVirtualStep.Screen(model))
    }
}
