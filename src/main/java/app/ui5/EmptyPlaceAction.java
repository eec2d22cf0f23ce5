/*
 * Places no children: the argument is only checked by a cast to a placement scope, then Unit is
 * returned.
 */
package app.ui5;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyPlaceAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        return Unit.INSTANCE;
    }
}
