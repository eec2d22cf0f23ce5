package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The keys of KAtmKeyboard (view_atm_keyboard): five amount keys and the "other" key, held in
 * textView.
 */
public final class TextStackBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView amountBottom;
    @NonNull
    public final AppCompatTextView amountBottomLeft;
    @NonNull
    public final AppCompatTextView amountTop;
    @NonNull
    public final AppCompatTextView amountTopLeft;
    @NonNull
    public final AppCompatTextView amountTopRight;
    @NonNull
    public final AppCompatTextView textView;

    public TextStackBinding(@NonNull AppCompatTextView amountBottom,
                            @NonNull AppCompatTextView amountBottomLeft,
                            @NonNull AppCompatTextView amountTop,
                            @NonNull AppCompatTextView amountTopLeft,
                            @NonNull AppCompatTextView amountTopRight,
                            @NonNull AppCompatTextView textPrimary) {
        this.amountBottom = amountBottom;
        this.amountBottomLeft = amountBottomLeft;
        this.amountTop = amountTop;
        this.amountTopLeft = amountTopLeft;
        this.amountTopRight = amountTopRight;
        // The last key is the "other" key.
        this.textView = textPrimary;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return textView.getRootView();
  }
}
