/*
 * Holds a constraint root with start and end icons, a button and two texts. The root is stored, so
 * getRoot always returns the ConstraintLayout given to the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ConstraintActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final KButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The two ImageViews and the two TextViews each share a type, so swapping iconStart and iconEnd,
   * or titleText and subtitleText, at a call site still compiles.
   */
  public ConstraintActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd, @NonNull KButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
