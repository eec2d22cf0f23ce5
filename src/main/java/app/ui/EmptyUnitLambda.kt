/*
 * A shared no-argument function that does nothing and returns Unit.
 */
package app.ui

public object EmptyUnitLambda : Function0<Unit> {
    public override operator fun invoke(): Unit = Unit
}
