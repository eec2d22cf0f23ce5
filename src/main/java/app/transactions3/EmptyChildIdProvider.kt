/*
 * Supplies an empty child id, logging a warning every time it is asked for one.
 */
package app.transactions3

import timber.log.Timber

object EmptyChildIdProvider : () -> String {
    override fun invoke(): String {
        Timber.w("ListTransactionFragment: child id empty")
        return ""
    }
}
