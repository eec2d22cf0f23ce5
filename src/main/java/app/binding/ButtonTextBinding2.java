package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import viewbinding.LayoutBinding;

/**
 * Pairs one button with one text label.
 */
public final class ButtonTextBinding2 implements LayoutBinding {
  @NonNull
  public final KButton button;

  @NonNull
  public final AppCompatTextView label;

  public ButtonTextBinding2(@NonNull KButton button, @NonNull AppCompatTextView label) {
    this.button = button;
    this.label = label;
  }
}
