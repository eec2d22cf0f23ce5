package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Only the switch is kept as a field.
 */
public final class SwitchBinding implements ViewBinding {
  @NonNull
  public final SwitchCompat switchControl;

  /**
   * The image and both text views are accepted but not stored. Only switchView is assigned to
   * switchControl.
   */
  public SwitchBinding(@NonNull ImageView imageView, @NonNull TextView label,
      @NonNull SwitchCompat switchView, @NonNull TextView titleText) {
    this.switchControl = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return switchControl.getRootView();
  }
}
