package topup2

import app.kdialog.DialogImageUiModel
import app.kdialog.KDialogUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R

class TopupAvailabilityCheck(
    private val viewModel: TopupAmountViewModel,
    private val cardId: String
) {

    /**
     * The input is saved before availability is checked, so the chosen card and amount persist
     * even when top-ups turn out to be disabled.
     */
    suspend operator fun invoke() {
        val sendMoneyModel = viewModel.topupRepository.getTopupInput()
        val newModel = sendMoneyModel.copy(
            cardId = cardId,
            amount = viewModel.amount,
            isEnabled = viewModel.isEnabled
        )

        viewModel.topupRepository.saveTopupInput(newModel)

        val constants = viewModel.constantsRepository.fetchConstants(false)
        // Missing constants data counts as disabled and leads to the dialog.
        val flag = constants.data?.topupsEnabled == true

        if (flag) {
            viewModel.navigate(TopupAmountViewModel.TopupEvent.Success)
        } else {
            // Only the subtitle depends on whether the user is a parent; the title always uses the
            // parent string.
            val subtitle = if (viewModel.meRepository.isParent()) {
                R.string.topup_not_available_subtitle_parent
            } else {
                R.string.topup_not_available_subtitle_teen
            }
            viewModel.updateState {
                it.copy(
                    dialogModel = KDialogUiModel(
                        title = TextFactory.resourceTextNoArgs(R.string.topup_not_available_title_parent),
                        subtitle = TextFactory.resourceTextNoArgs(subtitle),
                        image = DialogImageUiModel(R.drawable.default_illistrator_error_dialog),
                        positiveButton = TextFactory.resourceTextNoArgs(R.string.common_get_it),
                        onPositiveCta = CardDetailsViewModel(viewModel)
                    )
                )
            }
        }
    }
}
