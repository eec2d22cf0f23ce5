/*
 * Gates vault creation on the accountCreationEnabled feature flag from the constants repository:
 * when it is on, the view model emits Event.Close; otherwise a one-choice error dialog is offered.
 */
package app.vaults.flow

import app.feedback.DialogContent
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R

class CheckCreationAvailable(
  val viewModel: VaultListViewModel
) {
  suspend operator fun invoke() {
    // A null result, null flags or null flag all count as disabled; only an explicit true passes.
    val accountCreationEnabled =
      viewModel.constantsRepository.fetchConstants(false).data?.featureFlags?.accountCreationEnabled == true
    if (accountCreationEnabled) {
      viewModel.navigate(VaultListViewModel.Event.Close)
    } else {
      viewModel.feedbackManager.offer(
        DialogContent.UiContent.OneChoice(
          icon = R.drawable.artwork_error,
          title = TextFactory.plainText("La création de coffre est momentanément indisponible"),
          subtitle = TextFactory.plainText("Nous t'invitons à réessayer plus tard."),
          button1Title = UiText.ResourceText(R.string.common_understood),
        ) { dismiss() }
      )
    }
  }
}
