package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import bindingsupport.LayoutBinding;

/**
 * Holds the single text view of one layout.
 */
public final class TitleBinding implements LayoutBinding {
    @NonNull
    public final AppCompatTextView text;

    public TitleBinding(@NonNull AppCompatTextView text) {
        this.text = text;
    }
}
