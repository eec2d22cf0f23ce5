/*
 * Callback that finishes the activity hosting the transaction list fragment.
 */
package app.transactions3

class FinishActivityAction(val fragment: ListTransactionFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
