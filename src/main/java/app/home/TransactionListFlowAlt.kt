/*
 * Turns a state flow of response wrappers into a flow of transaction lists. Collect hands
 * TransactionListCollector to the source, and it forwards each response's data downstream. The
 * state flow source never completes, and values that arrive faster than they are collected are
 * conflated to the newest.
 */
package app.home

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Transaction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes the transaction list of the wrapped responses, an empty list when a response has no data.
 */
class TransactionListFlowAlt(source: MutableStateFlow<ResponseWrapper<List<Transaction>>>) : Flow<List<Transaction>> {
    /**
     * Typed as a plain Flow, so only reads of the state flow are possible here.
     */
    private val source: Flow<ResponseWrapper<List<Transaction>>> = source

    class TransactionListCollector(private val collector: FlowCollector<List<Transaction>>) : FlowCollector<ResponseWrapper<List<Transaction>>> {
        override suspend fun emit(value: ResponseWrapper<List<Transaction>>) {
            collector.emit(value.data ?: listOf())
        }
    }

    override suspend fun collect(collector: FlowCollector<List<Transaction>>) {
        source.collect(TransactionListCollector(collector))
    }
}
