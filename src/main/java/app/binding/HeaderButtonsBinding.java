/*
 * Holds a header, two buttons, three text views and a nested AvatarBinding of one layout. The
 * nested binding keeps its own ConstraintLayout root, so avatarBinding.getRoot() gives that
 * sub-layout, while this class's getRoot climbs from the header.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class HeaderButtonsBinding implements ViewBinding {
  @NonNull

  public final HeaderView header;

  /**
   * When built with AvatarBinding.bind, this already holds a ConstraintLayout root and the three
   * avatar views.
   */
  @NonNull

  public final AvatarBinding avatarBinding;

  @NonNull

  public final KButton primaryButton;

  @NonNull

  public final KButton secondaryButton;

  @NonNull

  public final AppCompatTextView titleText;

  @NonNull

  public final AppCompatTextView subtitleText;

  @NonNull

  public final AppCompatTextView bodyText;

  public HeaderButtonsBinding(

      @NonNull HeaderView header,

      @NonNull AvatarBinding avatarBinding,

      @NonNull KButton primaryButton,

      @NonNull KButton secondaryButton,

      @NonNull AppCompatTextView titleText,

      @NonNull AppCompatTextView subtitleText,

      @NonNull AppCompatTextView bodyText) {

    this.header = header;

    this.avatarBinding = avatarBinding;

    this.primaryButton = primaryButton;

    this.secondaryButton = secondaryButton;

    this.titleText = titleText;

    this.subtitleText = subtitleText;

    this.bodyText = bodyText;

  }

  /**
   * Taken from header at call time, so it can differ from avatarBinding.getRoot().
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
