/*
 * Holds two avatar views of different classes, one from the common ui view package and one from
 * the design system, together with tvBankName and subtitleText. The constraint root is stored and
 * returned by getRoot.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.AvatarView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class DualAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarBank;

  /**
   * Written with its full package name because the imported AvatarView already refers to the other
   * class.
   */
  @NonNull
  public final eu.ralnovik.android.designsystem.AvatarView avatarInitials;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView subtitleText;

  public DualAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarBank,
      @NonNull eu.ralnovik.android.designsystem.AvatarView avatarInitials,
      @NonNull TextView tvBankName, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.avatarBank = avatarBank;
    this.avatarInitials = avatarInitials;
    this.tvBankName = tvBankName;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
