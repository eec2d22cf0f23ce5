package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.AvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two avatar views from different packages with the same simple name, so the second is
 * written with its full name. Mixing them up is a type error, not a silent swap.
 */
@SuppressWarnings("ALL")
public final class DualAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView commonAvatar;

  @NonNull
  public final eu.ralnovik.android.designsystem.AvatarView designAvatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  public DualAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView commonAvatar,
      @NonNull eu.ralnovik.android.designsystem.AvatarView designAvatar,
      @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.commonAvatar = commonAvatar;
    this.designAvatar = designAvatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
