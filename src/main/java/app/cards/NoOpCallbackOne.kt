/*
 * Empty zero-argument callback that returns Unit and changes no state.
 */
package app.cards

internal object NoOpCallbackOne : Function0<Unit> { override fun invoke() = Unit }
