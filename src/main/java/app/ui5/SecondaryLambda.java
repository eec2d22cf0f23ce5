package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import graphics.compat.s1_2;

import androidx.compose.runtime.Composer;
import u0.o2_2;

/**
 * Captures every argument of SecondaryField so it can be called again with a new Composer. The
 * fields never change after construction.
 */
public final class SecondaryLambda implements Function2 {
    public final FeedbackManager feedbackManager;
    public final androidx.compose.ui.e_2 modifier;
    public final t1.d_2 painter;
    public final String text;
    public final h1.c_2 alignment;
    public final e2.i_2 contentScale;
    public final float alpha;
    public final s1_2 contentColor;
    public final boolean clip;
    public final int changed;
    public final int defaults;

    public SecondaryLambda(FeedbackManager feedbackManager, androidx.compose.ui.e_2 modifier, t1.d_2 painter, String text, h1.c_2 alignment, e2.i_2 contentScale, float alpha, s1_2 contentColor, boolean clip, int changed, int defaults) {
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
        androidx.compose.ui.e_2 modifier = this.modifier;
        t1.d_2 painter = this.painter;
        String text = this.text;
        h1.c_2 alignment = this.alignment;
        e2.i_2 contentScale = this.contentScale;
        float alpha = this.alpha;
        s1_2 contentColor = this.contentColor;
        boolean clip = this.clip;
        int defaults = this.defaults;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forces the lowest bit of changed on. defaults is passed exactly as captured.
        OnCardChangedLambda.SecondaryField(feedbackManager, modifier, painter, text, alignment, contentScale, alpha, contentColor, clip, composer, o2_2.a(this.changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
