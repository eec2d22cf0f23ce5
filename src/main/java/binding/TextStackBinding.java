package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Of the six views given, only textPrimary is kept.
 */
public final class TextStackBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return textView.getRootView();
  }
}
