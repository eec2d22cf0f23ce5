/*
 * Closes the host activity; requireActivity throws if the fragment is detached.
 */
package topup2

class FinishActivityLambda(private val fragment: BaseTopupFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
