/*
 * Holds the insurance settings screen's root and its five child views as public final fields. The
 * class offers only a public constructor and getRoot, so an instance exists only when a caller
 * builds one from views it has already found. The constructor performs no null check of its own.
 */
package app.binding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * The insurance settings screen (fragment_settings_screen_insurance): a header, an illustration,
 * a title, a subtitle and the button.
 */
public final class FragmentSettingsScreenInsuranceBinding implements ViewBinding {
  /**
   * rootView is public here, so callers can read it directly as well as through getRoot, which
   * returns the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KButton buttonValidate;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters are matched by position. subtitleText and titleText share a type and sit next to
   * each other, so passing them in swapped order compiles and binds each field to the other view.
   */
  public FragmentSettingsScreenInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull KButton buttonValidate, @NonNull HeaderView headerView,
      @NonNull ImageView illustration, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.buttonValidate = buttonValidate;
    this.headerView = headerView;
    this.illustration = illustration;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
