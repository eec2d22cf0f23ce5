package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewbinding.LayoutBinding;

public final class IconTextBinding implements LayoutBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Only icon and label are stored as fields; the third text view is accepted but not kept.
   */
  public IconTextBinding(@NonNull ImageView icon, @NonNull TextView label,
      @NonNull TextView label2) {
    this.icon = icon;
    this.label = label;
  }
}
