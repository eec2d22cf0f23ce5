package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bindingsupport.LayoutBinding;

/**
 * The constructor takes eight views, but none are stored. The binding therefore exposes no fields,
 * and callers cannot reach these views through it.
 */
public final class GroupLayoutBinding implements LayoutBinding {
  public GroupLayoutBinding(

      @NonNull Group group,

      @NonNull Group secondaryGroup,

      @NonNull ConstraintLayout layout,

      @NonNull AppCompatTextView titleText,

      @NonNull ImageView icon,

      @NonNull AppCompatTextView subtitleText,

      @NonNull AppCompatTextView bodyText,

      @NonNull AppCompatTextView footerText) {

    // The views are not kept.

  }

}
