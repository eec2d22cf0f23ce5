/*
 * Sends one request to disable Modirum for the view model's account and turns the response into
 * user feedback. It shares the view model's isLoading flag, which the view model folds back into
 * the disable button, so each branch that finishes normally sets the flag back to false. An error
 * list with the already-disabled code shows a friendly dialog. Any other errors show a red error
 * message and close the screen at once. No errors refreshes the user and family data, then shows a
 * success dialog whose form depends on isParent.
 */
package almefen

import eu.ralnovik.android.R
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.ui.text.UiText

/**
 * Disables Modirum for the account and reports the outcome through the feedback manager.
 * */
internal class AlmeFenCoroutine constructor(
    private val viewModel: ModirumDisableViewModel,
    private val isParent: Boolean
) {
    /**
     * Declared as operator invoke, so callers run it as AlmeFenCoroutine(vm, isParent)().
     */
    suspend operator fun invoke() {
        val vm = viewModel
        // Raising the flag makes the view model's combine rebuild the state with the disable
        // button shown as loading.
        vm.isLoading.value = true
        // A null accountId is sent as an empty id.
        val response = vm.modirumRepository.almeFenTemporarily(vm.accountId.orEmpty())
        if (response.errors != null) {
            // The safe call yields Boolean?, and == true turns null into false; for example, codes
            // ["X", "MODIRUM_ALREADY_DISABLED"] give true.
            val alreadyDisabled = response.errors?.any { error ->
                error.extensions?.code == "MODIRUM_ALREADY_DISABLED"
            } == true
            // Worded like a success: parents get a SuccessDialog and others a OneChoice, and both
            // dismiss and close on OK. No data refresh happens here.
            if (alreadyDisabled) {
                vm.feedbackManager.offer(
                    feedbackModel = if (isParent) DialogContent.SuccessDialog(
                        title = UiText.ResourceText(R.string.disable_modirum_error_already_title),
                        subtitle = UiText.ResourceText(R.string.disable_modirum_error_already_subtitle_parent),
                        cta = UiText.ResourceText(R.string.common_ok),
                        ctaCallback = { dismiss(); vm.sendEvent(ModirumDisableViewModel.Event.Close) }
                    ) else DialogContent.UiContent.OneChoice(
                        icon = R.drawable.img_kardy_grin,
                        title = UiText.ResourceText(R.string.disable_modirum_error_already_title),
                        subtitle = UiText.ResourceText(R.string.disable_modirum_error_already_subtitle_teen),
                        button1Title = UiText.ResourceText(R.string.common_ok),
                        button1Action = { dismiss(); vm.sendEvent(ModirumDisableViewModel.Event.Close) }
                    )
                )
                vm.isLoading.value = false
                return
            }

            // For any other error, the message is taken from the response and Close is sent right
            // away, without waiting for the user.
            vm.feedbackManager.offer(
                DialogContent.Message.ErrorRed(message = response.extractErrorMessage())
            )
            vm.sendEvent(ModirumDisableViewModel.Event.Close)
            vm.isLoading.value = false
            return
        } else {
            // Both refreshes run with forced flags before the success dialog is offered.
            vm.meRepository.refreshMe(forceUpdate = true)
            vm.meRepository.refreshFamily(forceFromRemote = true)
            vm.feedbackManager.offer(
                feedbackModel = if (isParent) DialogContent.SuccessDialog(
                    title = UiText.ResourceText(R.string.disable_modirum_success_title),
                    subtitle = UiText.ResourceText(R.string.disable_modirum_success_subtitle_parent),
                    cta = UiText.ResourceText(R.string.common_ok),
                    ctaCallback = { dismiss(); vm.sendEvent(ModirumDisableViewModel.Event.Close) }
                ) else DialogContent.UiContent.OneChoice(
                    icon = R.drawable.illustration_congrats,
                    title = UiText.ResourceText(R.string.disable_modirum_success_title),
                    subtitle = UiText.ResourceText(R.string.disable_modirum_success_subtitle_teen),
                    button1Title = UiText.ResourceText(R.string.common_ok),
                    button1Action = { dismiss(); vm.sendEvent(ModirumDisableViewModel.Event.Close) }
                )
            )
            // The dialog stays up after the flag drops and closes the screen only when the user
            // taps OK.
            vm.isLoading.value = false
        }
    }
}
