/*
 * A singleton no-op action that does nothing when invoked.
 */
package app.hub

internal object EmptyResultLambda : () -> Unit {
    override fun invoke() {}
}
