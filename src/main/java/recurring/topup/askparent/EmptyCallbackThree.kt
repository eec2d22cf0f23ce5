/*
 * An empty callback object; calling invoke has no effect at all.
 */
package recurring.topup.askparent

object EmptyCallbackThree : () -> Unit {
    override fun invoke() {}
}
