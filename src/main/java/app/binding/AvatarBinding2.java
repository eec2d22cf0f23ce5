package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.AvatarView;
import androidx.viewbinding.ViewBinding;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class AvatarBinding2 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public AvatarBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View badge,
        @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
        @NonNull AppCompatTextView title, @NonNull ImageView image4, @NonNull View divider,
        @NonNull AvatarView avatar, @NonNull AppCompatTextView subtitle,
        @NonNull AppCompatTextView footer) {
    this.firstView = rootLayout;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
