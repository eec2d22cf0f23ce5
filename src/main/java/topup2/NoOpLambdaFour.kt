/*
 * Singleton () -> Unit whose invoke does nothing, for callers needing a callback.
 */
package topup2

object NoOpLambdaFour : () -> Unit {
    override fun invoke() {}
}
