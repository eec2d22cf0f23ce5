package eu.ralnovik.android.data.repositories.bankstatement

import app.bankstatement.ui.ExportFormat
import eu.ralnovik.android.bankstatement.DateRangeInput

/**
 * Holds the data source; the statement request is made through GetBankStatementFlow.
 */
class BankStatementRepository (
    private val remoteDataSource: BankStatementRemoteDataSource,
) {
    fun getBankStatement(format: ExportFormat, range: DateRangeInput, childId: String) =
        GetBankStatementFlow(remoteDataSource, childId, format, range)()
}
