/*
 * A single shared function object whose invocation does nothing.
 */
package app.hub

internal object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
