package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
@SuppressWarnings("ALL")
public final class AvatarHeaderBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public AvatarHeaderBinding(@NonNull AppCompatTextView fontText, @NonNull ImageView backIcon,
      @NonNull AppCompatTextView statusText) {
    this.firstView = fontText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
