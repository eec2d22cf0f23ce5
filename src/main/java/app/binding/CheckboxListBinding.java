/*
 * Holds thirteen views of a list screen, fixed at construction: a checkbox, a header, buttons,
 * labels, a RecyclerView and a nested ProgressBinding. There is no bind method here, so callers
 * find the views and pass them in. getRoot derives the root from the primary button's view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class CheckboxListBinding implements ViewBinding {
  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KardButtonCircle circleButton;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatImageView iconButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * A binding object, not a view; its own views are reached through it.
   */
  @NonNull
  public final ProgressBinding selectorBinding;

  @NonNull
  public final Space spacer;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Arguments are stored by position. With three AppCompatTextView parameters, mixing up their
   * order would compile and bind the wrong labels.
   */
  public CheckboxListBinding(@NonNull KButton primaryButton,
      @NonNull KardButtonCircle circleButton, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull MaterialCheckBox checkBox,
      @NonNull HeaderView header, @NonNull AppCompatImageView iconButton,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerList,
      @NonNull ProgressBinding selectorBinding, @NonNull Space spacer, @NonNull View divider,
      @NonNull AppCompatTextView footerText) {
    this.primaryButton = primaryButton;
    this.circleButton = circleButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.checkBox = checkBox;
    this.header = header;
    this.iconButton = iconButton;
    this.imageView = imageView;
    this.recyclerList = recyclerList;
    this.selectorBinding = selectorBinding;
    this.spacer = spacer;
    this.divider = divider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return primaryButton.getRootView();
  }
}
