/*
 * Layout placement callback that puts the placeable captured at construction into the given
 * placement scope at offset 0, 0.
 */
package app.ui5;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawPlaceAction implements Function1 {
    public final Placeable placeable;

    public DrawPlaceAction(Placeable placeable) {
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        // z-index 0.0f is the default layer, so no reordering against siblings.
        scope.place(this.placeable, 0, 0, 0.0f);
        return Unit.INSTANCE;
    }
}
