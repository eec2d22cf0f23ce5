package binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KSwitch;

import androidx.viewbinding.ViewBinding;

public final class SwitchBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public SwitchBinding(@NonNull KSwitch switchStyle) {
    this.firstView = switchStyle;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
