/*
 * Builds a cold flow that requests one bank statement and emits a single wrapper holding the
 * statement URL or the errors. Nothing is sent until the flow is collected, and each collection
 * sends the request again.
 */
package eu.ralnovik.android.data.repositories.bankstatement

import eu.ralnovik.android.bankstatement.DateRangeInput
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource.BankStatementService
import app.bankstatement.ui.ExportFormat
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class GetBankStatementFlow(
    private val remoteDataSource: BankStatementRemoteDataSource,
    private val childId: String,
    private val format: ExportFormat,
    private val range: DateRangeInput
) {

    operator fun invoke() = flow {
        val request = QueryContainerBuilder().apply {
            putVariable("childId", childId)
            putVariable("format", format)
            putVariable("range", range)
        }
        val response = remoteDataSource.networkService.request {
            remoteDataSource.networkService.retrofit
                .create(BankStatementService::class.java)
                .getBankStatement(request)
        }.let {
            // Only the URL is kept, and it is null when data or bankStatement is missing. Server
            // errors pass through unchanged.
            ResponseWrapper(
                it.data?.bankStatement?.url,
                it.errors
            )
        }

        // Exceptions from the request or the mapping become a wrapper with one NetworkError, so
        // the flow does not end in failure.
        emit(response)
    }.catch { emit(ResponseWrapper(errors = listOf(NetworkError(it.message)))) }


}
