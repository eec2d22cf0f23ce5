package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.Nodes
import t10.a_2

/**
 * Only logs a message; the nodes argument is ignored.
 */
private fun GraphQueryRepository.updateTransactionsLambda(): suspend (Nodes) -> Unit = { nodes: Nodes ->
    a_2.a.d("update transactions")
}
