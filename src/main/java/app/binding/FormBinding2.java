/*
 * Gathers a form's header, input field, submit button, divider, guideline, two constraint layouts
 * and a ProgressBinding, each set once in the constructor. No root field exists. getRoot climbs
 * from divider, the first parameter, so its answer depends on where that view is attached at call
 * time.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import eu.ralnovik.android.common.ui.view.CustomEditText;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class FormBinding2 implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomEditText inputField;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HeaderView header;

  /**
   * Stores the ProgressBinding instance passed in; its own members are reached through this field.
   */
  @NonNull
  public final ProgressBinding indicator;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Eight arguments are assigned by position. contentLayout and footerLayout share the
   * ConstraintLayout type, so mixing them up at a call site compiles.
   */
  public FormBinding2(@NonNull View divider, @NonNull KButton submitButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomEditText inputField,
      @NonNull Guideline guideline, @NonNull HeaderView header,
      @NonNull ProgressBinding indicator, @NonNull ConstraintLayout footerLayout) {
    this.divider = divider;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.guideline = guideline;
    this.header = header;
    this.indicator = indicator;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return divider.getRootView();
  }
}
