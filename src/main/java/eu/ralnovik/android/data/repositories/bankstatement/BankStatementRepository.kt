package eu.ralnovik.android.data.repositories.bankstatement

/**
 * Only holds the data source; the statement request is made through GetBankStatementFlow.
 */
class BankStatementRepository (
    private val remoteDataSource: BankStatementRemoteDataSource,
)
