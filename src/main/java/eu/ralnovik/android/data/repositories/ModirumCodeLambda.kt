/*
 * Returns a suspending block that creates the TransactionApi service and yields the result of
 * getTransactionComments for the query, typed as Any?.
 */
package eu.ralnovik.android.data.repositories

import kotlinx.coroutines.CoroutineScope
import io.github.wax911.library.model.request.QueryContainerBuilder

private fun TransactionRepository.modirumCodeLambda(query: QueryContainerBuilder): suspend CoroutineScope.() -> Any? = {
    networkService.retrofit
        .create(TransactionRepository.TransactionApi::class.java)
        .getTransactionComments(query)
}
