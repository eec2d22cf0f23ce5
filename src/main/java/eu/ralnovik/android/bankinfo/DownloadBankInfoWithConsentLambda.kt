/*
 * Starts the bank details PDF download only when a stored preference flag is set, and otherwise
 * opens the explanation screen first. On success the response data goes to ShareRib navigation. On
 * failure a red error message is offered through the feedback manager.
 */
package eu.ralnovik.android.bankinfo

import app.analytics.AnalyticsEvent
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class DownloadBankInfoWithConsentLambda(private val viewModel: BankInfoViewModel) {

    suspend operator fun invoke() {
        val isFirstPersonalPhotoUpload =
            viewModel.sharedPreferences.getBoolean(BankInfoExplanationFragment.FIRST_PERSONAL_PHOTO_UPLOAD, false)
        if (!isFirstPersonalPhotoUpload) {
            // The explanation has to be shown before the download can start
            viewModel.navigate(BankInfoViewModel.BankInfoAction.OpenExplanation(true))
        } else {
            // This uses the download loading flag, not the share flag that DownloadBankInfoLambda
            // sets. The flag is reset before the result is checked, so both outcomes clear it.
            viewModel.downloadLoadingFlow.value = true
            val me = viewModel.meFlow.value
            val bankAccountId = me?.bankAccount?.id.orEmpty()
            val displayName = me?.profile?.displayName().orEmpty()
            val response =
                viewModel.topupRepository.remoteDataSource.downloadBankDetailsPdf(
                    bankAccountId,
                    displayName.replace(" ", "_"),
                )
            viewModel.downloadLoadingFlow.value = false
            if (response.errors != null || response.data == null) {
                viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
            } else {
                viewModel.analyticsManager.logEvent(AnalyticsEvent.BankInfoDownloaded)
                response.data?.let {
                    viewModel.navigate(BankInfoViewModel.BankInfoAction.ShareRib(it))
                }
            }
        }
    }
}
