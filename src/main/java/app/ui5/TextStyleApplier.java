package app.ui5;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets the stored text as the content description, then gives the node the Image role.
 */
public final class TextStyleApplier implements Function1 {
    public final String text;

    public TextStyleApplier(String text) {
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
        SemanticsPropertiesKt.setContentDescription(receiver, this.text);
        ImageRoleKt.setImageRole(receiver);
        return Unit.INSTANCE;
    }
}
