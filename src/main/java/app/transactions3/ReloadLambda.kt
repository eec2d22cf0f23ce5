/*
 * Callback that closes the fragment through closeSelf and reloads nothing itself.
 */
package app.transactions3

class ReloadLambda(val fragment: TransactionByCategoryFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.closeSelf()
    }
}
