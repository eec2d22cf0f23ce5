/*
 * Returns a callback for Nodes that only writes a debug log line and ignores its argument.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.Nodes
import timber.log.Timber

private fun GraphQueryRepository.updateTransactionsLambda(): suspend (Nodes<*>) -> Unit = { nodes: Nodes<*> ->
    Timber.d("update transactions")
}
