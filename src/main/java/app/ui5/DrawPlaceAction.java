package app.ui5;

import e2.f1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the captured placeable at offset 0, 0 with the float argument fixed at 0.
 */
public final class DrawPlaceAction implements Function1 {
    public final f1_2 placeable;

    public DrawPlaceAction(f1_2 placeable) {
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        f1_2.a_2 scope = (f1_2.a_2) obj;
        scope.d(this.placeable, 0, 0, 0.0f);
        return Unit.INSTANCE;
    }
}
