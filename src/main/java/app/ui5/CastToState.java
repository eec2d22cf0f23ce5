/*
 * Returns its argument cast to CloseLambda.State; any other type throws ClassCastException.
 */
package app.ui5;

import kotlin.jvm.functions.Function1;

public final class CastToState implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return (CloseLambda.State) obj;
    }
}
