/*
 * Holds a profile screen's views for direct access: content, card and footer containers, buttons,
 * several text views, a divider and a progress indicator. Each field is set once by the
 * constructor. getRoot climbs from contentLayout rather than from the first parameter.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ProfileBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final KButton btn2;

  @NonNull
  public final KButton btn3;

  @NonNull
  public final LinearLayout cmbButton;

  @NonNull
  public final LinearLayout actionBtn;

  @NonNull
  public final ConstraintLayout cardContainer;

  /**
   * changeDetailsBtn and changePasswordBtn are AppCompatTextViews, not KButtons, so click handling
   * goes through the general View listener API.
   */
  @NonNull
  public final AppCompatTextView changeDetailsBtn;

  @NonNull
  public final AppCompatTextView changePasswordBtn;

  @NonNull
  public final View divider;

  /**
   * Typed as LinearProgressIndicator, so use it through that progress indicator's API, not as a
   * text field.
   */
  @NonNull
  public final LinearProgressIndicator emailInput;

  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * An AppCompatTextView, not an edit field.
   */
  @NonNull
  public final AppCompatTextView passwordInput;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Views are matched to fields by position. Several parameters share the AppCompatTextView,
   * KButton, LinearLayout or ConstraintLayout type, so a reordered call still compiles and swaps
   * views.
   */
  public ProfileBinding2(@NonNull AppCompatTextView headerText, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout contentLayout, @NonNull KButton btn2, @NonNull KButton btn3,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull LinearLayout cmbButton, @NonNull LinearLayout actionBtn,
      @NonNull ConstraintLayout cardContainer, @NonNull AppCompatTextView changeDetailsBtn,
      @NonNull AppCompatTextView changePasswordBtn, @NonNull View divider,
      @NonNull LinearProgressIndicator emailInput, @NonNull ConstraintLayout footerContainer,
      @NonNull AppCompatTextView passwordInput, @NonNull AppCompatTextView subtitleText) {
    this.contentLayout = contentLayout;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.cmbButton = cmbButton;
    this.actionBtn = actionBtn;
    this.cardContainer = cardContainer;
    this.changeDetailsBtn = changeDetailsBtn;
    this.changePasswordBtn = changePasswordBtn;
    this.divider = divider;
    this.emailInput = emailInput;
    this.footerContainer = footerContainer;
    this.passwordInput = passwordInput;
    this.subtitleText = subtitleText;
  }

  /**
   * Starts from contentLayout, the third parameter. Before attachment, the answer is
   * contentLayout's topmost detached ancestor.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return contentLayout.getRootView();
  }
}
