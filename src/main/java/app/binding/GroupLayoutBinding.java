package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class GroupLayoutBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  public GroupLayoutBinding(

      @NonNull Group group,

      @NonNull Group secondaryGroup,

      @NonNull ConstraintLayout layout,

      @NonNull AppCompatTextView titleText,

      @NonNull ImageView icon,

      @NonNull AppCompatTextView subtitleText,

      @NonNull AppCompatTextView bodyText,

      @NonNull AppCompatTextView footerText) {
    this.firstView = group;

    // Only the first view handed in is kept, as the binding's root.

  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
