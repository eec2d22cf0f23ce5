/*
 * Saves the selected child, the amount and the recurring flag into the stored top-up input, then
 * checks the server constants to decide what comes next. The input is saved before the check, so
 * it is kept even when top-ups turn out to be unavailable. If the `topupsEnabled` constant is
 * true, the view model navigates to confirmation. Otherwise a dialog is put into the view state,
 * and its subtitle depends on whether the current user is a parent.
 */
package topup2

import app.kdialog.KDialogImageUiModel
import app.kdialog.KDialogUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.topup.TopupInput

class TopupAvailabilityCheck(
    private val viewModel: TopupAmountViewModel,
    private val childId: String
) {

    suspend operator fun invoke() {
        // With nothing stored, it starts from a default `TopupInput`, and `copy` keeps any other
        // fields already saved.
        val sendMoneyModel = viewModel.topupRepository.getTopupInput() ?: TopupInput()
        val newModel = sendMoneyModel.copy(
            childId = childId,
            amount = viewModel.amount,
            isRecurring = viewModel.isEnabled
        )

        viewModel.topupRepository.saveTopupInput(newModel)

        val constants = viewModel.constantsRepository.fetchConstants(false)
        // A missing data object or a null flag counts as disabled, so only an explicit true leads
        // on to confirmation.
        val flag = constants.data?.topupsEnabled == true

        if (flag) {
            viewModel.navigate(TopupAmountViewModel.Action.Confirm)
        } else {
            // Only the subtitle varies by role; the title uses the same resource in both cases.
            val subtitle = if (viewModel.meRepository.isParent()) {
                R.string.topup_not_available_subtitle_parent
            } else {
                R.string.topup_not_available_subtitle_teen
            }
            viewModel.updateState {
                it.copy(
                    dialogModel = KDialogUiModel(
                        title = TextFactory.resourceTextNoArgs(R.string.topup_not_available_title_parent),
                        description = TextFactory.resourceTextNoArgs(subtitle),
                        img = KDialogImageUiModel(R.drawable.default_illistrator_error_dialog),
                        positiveBtn = TextFactory.resourceTextNoArgs(R.string.common_get_it),
                        positiveBtnCallback = ShowDefaultLambda(viewModel)
                    )
                )
            }
        }
    }
}
