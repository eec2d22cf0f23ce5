/*
 * Decides what the add-card fragment does once a card is added, choosing the first of three paths
 * that matches. A top-up request in the arguments moves the view model to the money-request
 * add-card flow. In the card-order flow it waits for the new card and shows a success dialog, or a
 * generic error when none comes back. Otherwise it sends the card to the target fragment and
 * closes the screen.
 */
package topup2

import android.app.Activity
import android.content.Intent
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.findFragmentManager
import app.feedback.DialogContent
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.topup.AddTopupCardFragment
import kotlinx.coroutines.CoroutineScope

internal class TopupCardResultContinuation(private val fragment: AddTopupCardFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.run {
            when {
                // Checked first, so a top-up request takes this path even when the flow is the
                // card-order one.
                arguments?.getParcelable<TopupRequest>("EXTRA_TOPUP_REQUEST") != null -> {
                    viewModel.setFlow(Flow(FlowType.PARENT_MONEY_REQUEST_ADD_CARD), false)
                }
                flow?.id == FlowType.ORDER_CARD_PARENT_ADD_CARD -> {
                    // A null card selects the error message; any card shows the non-cancelable
                    // success dialog.
                    waitForNewTopupCard()?.also {
                        navigator.offer(
                            DialogContent.SuccessDialog(
                                cancelable = false,
                                title = UiText.fromResId(R.string.add_topup_card_success_dialog_title),
                                message = UiText.fromResId(R.string.add_topup_card_success_dialog_subtitle),
                                buttonText = UiText.fromResId(R.string.add_topup_card_success_dialog_cta),
                                onButtonClick = DismissSuccessLambda(fragment),
                                titleStyle = R.style.Title3_ExtraBold,
                                messageStyle = R.style.Body2_SemiBold
                            )
                        )
                    } ?: navigator.offer(
                        DialogContent.Message2.ErrorRed(null, resourceTextNoArgs(R.string.common_error_msg))
                    )
                }
                else -> {
                    val result = waitForNewTopupCard()

                    // The card, which may be null, goes to the target fragment with request code
                    // 31 and RESULT_OK. Nothing is sent when no target is set.
                    targetFragment?.onActivityResult(
                        31,
                        Activity.RESULT_OK,
                        Intent().putExtra("EXTRA_CARD", result)
                    )

                    // The 'hack' to close the fragment depending whether it is embbeded in a bottom sheet
                    findFragmentManager(this)?.let { manager ->
                        when {
                            // Once the state is saved, no pop is attempted, because
                            // popBackStackImmediate would throw; the fragment then stays open.
                            manager.isStateSaved -> null
                            manager.popBackStackImmediate() -> null
                            else -> (parentFragment as? LegacyBottomSheetFragment?)?.apply {
                                dismissInvoked = false
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
}
