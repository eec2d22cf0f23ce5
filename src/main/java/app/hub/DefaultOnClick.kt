/*
 * Shared no-op click callback, used as the default feature tile action.
 */
package app.hub

internal object DefaultOnClick : () -> Unit {

	override fun invoke() = Unit
}
