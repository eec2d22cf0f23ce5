package eu.ralnovik.android.bankstatement

import app.bankstatement.ui.ExportFormat

class BankStatementLoader(private val viewModel: BankStatementViewModel) {
    suspend fun load() {
        val repo = viewModel.bankStatementRepository
        val authContext = DateRangeInput(viewModel.startDate, viewModel.endDate)
        // An empty string is passed when there is no childId and no signed-in user.
        val childId = viewModel.childId ?: viewModel.meRepository.getMe()?.id.orEmpty()
        val format = viewModel.statementFormat

        repo.getBankStatement(format, authContext, childId)
            .collect {
                it.data?.let {
                    // Uses the format captured when the request started, so a format change while the
                    // request runs does not alter the event type.
                    if (format == ExportFormat.PDF) {
                        viewModel.navigate(BankStatementViewModel.BankStatementEvent.PdfUrlEvent(it))
                    } else {
                        viewModel.navigate(BankStatementViewModel.BankStatementEvent.ExcelUrlEvent(it))
                    }
                }
            }
    }
}
