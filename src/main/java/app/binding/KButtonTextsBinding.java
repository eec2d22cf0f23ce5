package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class KButtonTextsBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public KButtonTextsBinding(@NonNull KButton rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.firstView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
