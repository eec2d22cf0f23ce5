package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import bindingsupport.LayoutBinding;

public final class LabelBinding implements LayoutBinding {
    /**
     * The root view is accepted but not kept.
     */
    public LabelBinding(@NonNull AppCompatTextView root) {
    }
}
