/*
 * A single shared instance for callers that need a no-argument Unit callback that does nothing.
 */
package app.ui

public object NoOpUnitLambda : Function0<Unit> {
    public override operator fun invoke(): Unit = Unit
}
