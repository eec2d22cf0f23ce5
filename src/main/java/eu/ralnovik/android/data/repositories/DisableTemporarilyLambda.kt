/*
 * Returns a suspending block that creates the GraphApi service from the repository's Retrofit
 * instance and yields whatever fetchAllTransactions returns for the query.
 */
package eu.ralnovik.android.data.repositories

import kotlinx.coroutines.CoroutineScope
import io.github.wax911.library.model.request.QueryContainerBuilder

private fun GraphQueryRepository.disableTemporarilyLambda(query: QueryContainerBuilder): suspend CoroutineScope.() -> Any? = {
    val model = networkService.retrofit
        .create(GraphQueryRepository.GraphApi::class.java)
        .fetchAllTransactions(query)
    model
}
