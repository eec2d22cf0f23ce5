/*
 * Callback that takes no arguments, has no effect when run and returns Unit.
 */
package app.cards

internal object NoOpCallbackFour : Function0<Unit> {
    override fun invoke() = Unit
}
