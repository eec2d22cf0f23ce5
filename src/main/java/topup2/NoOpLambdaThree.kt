/*
 * Singleton () -> Unit whose invoke does nothing, for callers needing a callback.
 */
package topup2

object NoOpLambdaThree : () -> Unit {
    override fun invoke() {}
}
