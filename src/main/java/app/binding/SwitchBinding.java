package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import viewbinding.LayoutBinding;

/**
 * Only the switch is kept as a field.
 */
public final class SwitchBinding implements LayoutBinding {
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
}
