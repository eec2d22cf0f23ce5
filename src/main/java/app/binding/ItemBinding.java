/*
 * Holds a ConstraintLayout root with an icon and a label; bind casts the given view and finds both
 * children by ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

public final class ItemBinding implements ViewBinding {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // findViewById also matches rootView itself and any deeper descendant, not only direct
    // children. The ConstraintLayout cast throws ClassCastException for any other root type.
    return new ItemBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.icon),
        rootView.findViewById(R.id.label));
  }
}
