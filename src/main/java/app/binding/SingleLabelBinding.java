package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the second label; firstLabel is accepted but dropped.
 */
public final class SingleLabelBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView labelText;

  public SingleLabelBinding(@NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView labelText) {
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return labelText.getRootView();
  }
}
