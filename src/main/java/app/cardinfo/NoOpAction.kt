/*
 * Gives function-typed fields a default action that does nothing.
 */
package app.cardinfo

object NoOpAction : (() -> Unit) {
    override fun invoke() = Unit
}
