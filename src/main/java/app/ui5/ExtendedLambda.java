package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import graphics.compat.s1_2;

import androidx.compose.runtime.Composer;
import u0.o2_2;

/**
 * Captures every argument of ExtendedTextField, including the content slot and defaults, so it can
 * be called again with a new Composer. All fields are final.
 */
public final class ExtendedLambda implements Function2 {
    public final CategorySelectionListener listener;
    public final String text;
    public final androidx.compose.ui.e_2 modifier;
    public final Function1 transform;
    public final Function1 onState;
    public final h1.c_2 alignment;
    public final e2.i_2 contentScale;
    public final float alpha;
    public final s1_2 contentColor;
    public final int filterQuality;
    public final boolean clip;
    public final Function3 content;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ExtendedLambda(CategorySelectionListener listener, String text, androidx.compose.ui.e_2 modifier, Function1 transform, Function1 onState, h1.c_2 alignment, e2.i_2 contentScale, float alpha, s1_2 contentColor, int filterQuality, boolean clip, Function3 content, int changed, int changed1, int defaults) {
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
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CategorySelectionListener listener = this.listener;
        String text = this.text;
        androidx.compose.ui.e_2 modifier = this.modifier;
        Function1 transform = this.transform;
        Function1 onState = this.onState;
        h1.c_2 alignment = this.alignment;
        e2.i_2 contentScale = this.contentScale;
        float alpha = this.alpha;
        s1_2 contentColor = this.contentColor;
        int filterQuality = this.filterQuality;
        boolean clip = this.clip;
        Function3 content = this.content;
        int defaults = this.defaults;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit forced on. changed1 and defaults are passed exactly as
        // captured, and the argument order must match ExtendedTextField.
        OnCardChangedLambda.ExtendedTextField(listener, text, modifier, transform, onState, alignment, contentScale, alpha, contentColor, filterQuality, clip, content, composer, o2_2.a(this.changed | 1), o2_2.a(this.changed1), defaults);
        return Unit.INSTANCE;
    }
}
