/*
 * Recomposition callback that calls RecurringTopupAmountViewModel.ItemField again with a modifier,
 * a CloseLambda, text and layout and drawing options captured at construction. invoke takes a
 * Composer and an Integer, discards the integer after unboxing it, and passes the stored values
 * plus the composer, with the changed flags' lowest bit set.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

public final class FieldLambda implements Function2 {
    public final Modifier modifier;
    public final CloseLambda closeLambda;
    public final String text;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter contentColor;
    public final boolean clip;
    /**
     * Only flag word here; unlike ExtendedLambda and SecondaryLambda there is no defaults mask, so
     * ItemField gets exactly ten arguments.
     */
    public final int changed;

    public FieldLambda(Modifier modifier, CloseLambda closeLambda, String text, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter contentColor, boolean clip, int changed) {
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
        Modifier modifier = this.modifier;
        CloseLambda closeLambda = this.closeLambda;
        String text = this.text;
        Alignment alignment = this.alignment;
        ContentScale contentScale = this.contentScale;
        float alpha = this.alpha;
        ColorFilter contentColor = this.contentColor;
        boolean clip = this.clip;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed | 1 turns 6 into 7 and leaves 7 as 7.
        RecurringTopupAmountViewModel.ItemField(modifier, closeLambda, text, alignment, contentScale, alpha, contentColor, clip, composer, this.changed | 1);
        return Unit.INSTANCE;
    }
}
