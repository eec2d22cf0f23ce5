/*
 * Logs a throwable from the ATM flow through Timber as an error and emits nothing to the
 * collector.
 */
package app.atm

import eu.ralnovik.android.data.models.Atm
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ErrorLogCollector {

    suspend operator fun invoke(collector: FlowCollector<ResponseWrapper<List<Atm>>>, throwable: Throwable) {
        Timber.e(throwable)
    }
}
