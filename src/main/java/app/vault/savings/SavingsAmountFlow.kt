/*
 * Maps each slider index from the source flow to its entry in options, emitting 0 when the index
 * is out of range.
 */
package app.vault.savings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SavingsAmountFlow(
    private val source: MutableStateFlow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { index ->
            val amount = options.getOrNull(index) ?: 0
            collector.emit(amount)
        }
    }
}
