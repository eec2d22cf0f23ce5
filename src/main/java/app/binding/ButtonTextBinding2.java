package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs one button with one text label.
 */
public final class ButtonTextBinding2 implements ViewBinding {
  @NonNull
  public final KButton button;

  @NonNull
  public final AppCompatTextView label;

  public ButtonTextBinding2(@NonNull KButton button, @NonNull AppCompatTextView label) {
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
