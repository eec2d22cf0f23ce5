package app.ui5;

import e2.f1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places nothing. A non-null argument of another type still throws.
 */
public final class EmptyPlaceAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        f1_2.a_2 scope = (f1_2.a_2) obj;
        return Unit.INSTANCE;
    }
}
