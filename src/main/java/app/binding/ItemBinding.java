package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingsupport.LayoutBinding;

/**
 * Holds a root layout, one icon and one label. All are final and non-null.
 */
public final class ItemBinding implements LayoutBinding {
  @NonNull

  public final ConstraintLayout root;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final TextView label;

  public ItemBinding(

      @NonNull ConstraintLayout root,

      @NonNull ImageView icon,

      @NonNull TextView label) {

    this.root = root;

    this.icon = icon;

    this.label = label;

  }

}
