/*
 * Recomposition callback that re-invokes RecurringTopupAmountViewModel.TextFieldContent with
 * thirteen values captured at construction. On each invoke it reads the fields into locals, casts
 * the first argument to Composer, unboxes and drops the second, and forwards everything with the
 * composer inserted before the two flag words. The first flag word gets its lowest bit set; the
 * second passes unchanged. Unlike ExtendedLambda there is no content function and no defaults
 * mask.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

public final class ScreenContentLambda implements Function2 {
    public final CategorySelectionListener listener;
    public final String text;
    public final Modifier modifier;
    public final Function1 transform;
    public final Function1 onState;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter contentColor;
    public final int filterQuality;
    public final boolean clip;
    /**
     * OR-ed with 1 on every call, so 0 becomes 1 and 8 becomes 9.
     */
    public final int changed;
    /**
     * Second flag word, forwarded without changes.
     */
    public final int changed1;

    public ScreenContentLambda(CategorySelectionListener listener, String text, Modifier modifier, Function1 transform, Function1 onState, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter contentColor, int filterQuality, boolean clip, int changed, int changed1) {
        this.listener = listener;
        this.text = text;
        this.modifier = modifier;
        this.transform = transform;
        this.onState = onState;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.contentColor = contentColor;
        this.filterQuality = filterQuality;
        this.clip = clip;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CategorySelectionListener listener = this.listener;
        String text = this.text;
        Modifier modifier = this.modifier;
        Function1 transform = this.transform;
        Function1 onState = this.onState;
        Alignment alignment = this.alignment;
        ContentScale contentScale = this.contentScale;
        float alpha = this.alpha;
        ColorFilter contentColor = this.contentColor;
        int filterQuality = this.filterQuality;
        boolean clip = this.clip;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        RecurringTopupAmountViewModel.TextFieldContent(listener, text, modifier, transform, onState, alignment, contentScale, alpha, contentColor, filterQuality, clip, composer, this.changed | 1, this.changed1);
        return Unit.INSTANCE;
    }
}
