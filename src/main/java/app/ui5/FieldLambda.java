package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import graphics.compat.s1_2;

import androidx.compose.runtime.Composer;
import u0.o2_2;

/**
 * Captures every argument of ItemField so it can be called again with a new Composer. The fields
 * never change after construction.
 */
public final class FieldLambda implements Function2 {
    public final androidx.compose.ui.e_2 modifier;
    public final CloseLambda closeLambda;
    public final String text;
    public final h1.c_2 alignment;
    public final e2.i_2 contentScale;
    public final float alpha;
    public final s1_2 contentColor;
    public final boolean clip;
    public final int changed;

    public FieldLambda(androidx.compose.ui.e_2 modifier, CloseLambda closeLambda, String text, h1.c_2 alignment, e2.i_2 contentScale, float alpha, s1_2 contentColor, boolean clip, int changed) {
        this.modifier = modifier;
        this.closeLambda = closeLambda;
        this.text = text;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.contentColor = contentColor;
        this.clip = clip;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.ui.e_2 modifier = this.modifier;
        CloseLambda closeLambda = this.closeLambda;
        String text = this.text;
        h1.c_2 alignment = this.alignment;
        e2.i_2 contentScale = this.contentScale;
        float alpha = this.alpha;
        s1_2 contentColor = this.contentColor;
        boolean clip = this.clip;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the lowest bit of changed is forced on before the call.
        RecurringTopupAmountViewModel.ItemField(modifier, closeLambda, text, alignment, contentScale, alpha, contentColor, clip, composer, o2_2.a(this.changed | 1));
        return Unit.INSTANCE;
    }
}
