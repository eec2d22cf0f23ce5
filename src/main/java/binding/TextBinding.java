package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import bindingsupport.LayoutBinding;

public final class TextBinding implements LayoutBinding {
    /**
     * The view is accepted but not kept.
     */
    public TextBinding(@NonNull AppCompatTextView view) {
    }
}
