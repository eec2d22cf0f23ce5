/*
 * Zero-argument callback whose invocation does nothing and simply returns Unit.
 */
package app.cards

internal object NoOpCallbackThree : Function0<Unit> {
    override fun invoke() = Unit
}
