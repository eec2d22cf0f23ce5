package app.ui5;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies the stored text to the receiver, then calls d with 5.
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
        n2.a0_2.d(receiver, 5);
        return Unit.INSTANCE;
    }
}
