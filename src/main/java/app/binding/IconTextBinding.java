package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return icon.getRootView();
  }
}
