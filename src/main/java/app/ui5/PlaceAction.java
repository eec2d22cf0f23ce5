/*
 * Placement callback holding one placeable, placed each time layout invokes it with a placement
 * scope.
 */
package app.ui5;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the captured placeable at offset 0, 0.
 */
public final class PlaceAction implements Function1 {
    public final Placeable placeable;

    public PlaceAction(Placeable placeable) {
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Placeable.PlacementScope) obj).place(this.placeable, 0, 0, 0.0f);
        return Unit.INSTANCE;
    }
}
