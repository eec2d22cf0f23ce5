/*
 * Callback that closes the fragment through closeSelf, just as ReloadLambda does.
 */
package app.transactions3

class RetryLambda(val fragment: TransactionByCategoryFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.closeSelf()
    }
}
