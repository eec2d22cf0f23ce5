/*
 * Downloads the bank details PDF for the current user and passes the result to DownloadRib
 * navigation. The share loading flag is set while the request runs.
 */
package eu.ralnovik.android.bankinfo

import app.analytics.AnalyticsEvent
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class DownloadBankInfoLambda(private val viewModel: BankInfoViewModel) {

    suspend operator fun invoke() {
        viewModel.shareLoadingFlow.value = true
        val me = viewModel.meFlow.value
        val bankAccountId = me?.bankAccount?.id.orEmpty()
        // Spaces become underscores, so "Ann Lee" is sent as "Ann_Lee". A missing profile sends an
        // empty name.
        val displayName = me?.profile?.displayName().orEmpty()
        val response =
            viewModel.topupRepository.remoteDataSource.downloadBankDetailsPdf(
                bankAccountId,
                displayName.replace(" ", "_"),
            )
        viewModel.shareLoadingFlow.value = false
        // Null data counts as failure even when no errors are reported, so navigation happens only
        // with non-null response data.
        if (response.errors != null || response.data == null) {
            viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
        } else {
            viewModel.analyticsManager.logEvent(AnalyticsEvent.BankInfoDownloaded)
            response.data?.let {
                viewModel.navigate(BankInfoViewModel.BankInfoAction.DownloadRib(it))
            }
        }
    }
}
