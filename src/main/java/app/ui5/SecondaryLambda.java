/*
 * Recomposition callback that repeats a call to OnCardChangedLambda.SecondaryField using a
 * FeedbackManager, modifier, painter, text and drawing options captured at construction. invoke
 * needs a Composer first and an Integer second; the integer is unboxed and ignored. The composer
 * is inserted after clip, the stored changed flags get bit 1 set, and defaults is appended
 * unchanged.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.graphics.painter.Painter;

public final class SecondaryLambda implements Function2 {
    public final FeedbackManager feedbackManager;
    public final Modifier modifier;
    public final Painter painter;
    public final String text;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter contentColor;
    public final boolean clip;
    /**
     * Example: a stored 2 is sent as 3; an odd value is sent as is.
     */
    public final int changed;
    /**
     * Forwarded last, after the adjusted changed flags.
     */
    public final int defaults;

    public SecondaryLambda(FeedbackManager feedbackManager, Modifier modifier, Painter painter, String text, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter contentColor, boolean clip, int changed, int defaults) {
        this.feedbackManager = feedbackManager;
        this.modifier = modifier;
        this.painter = painter;
        this.text = text;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.contentColor = contentColor;
        this.clip = clip;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FeedbackManager feedbackManager = this.feedbackManager;
        Modifier modifier = this.modifier;
        Painter painter = this.painter;
        String text = this.text;
        Alignment alignment = this.alignment;
        ContentScale contentScale = this.contentScale;
        float alpha = this.alpha;
        ColorFilter contentColor = this.contentColor;
        boolean clip = this.clip;
        int defaults = this.defaults;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        OnCardChangedLambda.SecondaryField(feedbackManager, modifier, painter, text, alignment, contentScale, alpha, contentColor, clip, composer, this.changed | 1, defaults);
        return Unit.INSTANCE;
    }
}
