/*
 * Holds seven already-found views of an action card (a KButton, an icon, a ConstraintLayout and
 * four text views) for direct field access. The constructor only stores each reference, and
 * nothing here looks views up, so callers must supply them. getRoot derives a root from the button
 * at call time.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class ActionCardBinding implements ViewBinding {
  @NonNull

  public final KButton primaryButton;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final ConstraintLayout container;

  @NonNull

  public final AppCompatTextView titleText;

  @NonNull

  public final AppCompatTextView subtitleText;

  @NonNull

  public final TextView detailText;

  @NonNull

  public final AppCompatTextView actionText;

  public ActionCardBinding(

      @NonNull KButton primaryButton,

      @NonNull ImageView icon,

      @NonNull ConstraintLayout container,

      @NonNull AppCompatTextView titleText,

      @NonNull AppCompatTextView subtitleText,

      @NonNull TextView detailText,

      @NonNull AppCompatTextView actionText) {

    this.primaryButton = primaryButton;

    this.icon = icon;

    this.container = container;

    this.titleText = titleText;

    this.subtitleText = subtitleText;

    this.detailText = detailText;

    this.actionText = actionText;

  }

  /**
   * Because the result is computed on each call, it follows wherever primaryButton sits at that
   * moment; once the button is attached to a window it can be a view above the card's own layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return primaryButton.getRootView();
  }
}
