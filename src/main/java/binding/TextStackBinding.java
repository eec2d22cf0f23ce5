package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import bindingsupport.LayoutBinding;

/**
 * Of the six views given, only textPrimary is kept.
 */
public final class TextStackBinding implements LayoutBinding {
    @NonNull
    public final AppCompatTextView textView;

    public TextStackBinding(@NonNull AppCompatTextView textView,
                            @NonNull AppCompatTextView spacerThree,
                            @NonNull AppCompatTextView spacerTwo,
                            @NonNull AppCompatTextView spacerOne,
                            @NonNull AppCompatTextView spacerEmpty,
                            @NonNull AppCompatTextView textPrimary) {
        // The field is set from textPrimary, not from the textView argument.
        this.textView = textPrimary;
    }
}
