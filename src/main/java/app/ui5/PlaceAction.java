package app.ui5;

import e2.f1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the captured placeable at offset 0, 0 through the static helper f.
 */
public final class PlaceAction implements Function1 {
    public final f1_2 placeable;

    public PlaceAction(f1_2 placeable) {
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        f1_2.a_2.f((f1_2.a_2) obj, this.placeable, 0, 0);
        return Unit.INSTANCE;
    }
}
