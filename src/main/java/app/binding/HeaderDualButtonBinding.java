/*
 * Holds a header, a title, an icon, message and footer texts, two KButtons and a LinearLayout
 * container, each stored once by the constructor. getRoot starts from primaryButton, the first
 * argument, so the root is wherever that button's hierarchy currently tops out.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class HeaderDualButtonBinding implements ViewBinding {
  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The two KButtons share a type, and so do the three AppCompatTextViews, so argument order alone
   * decides which field gets which view.
   */
  public HeaderDualButtonBinding(@NonNull KButton primaryButton,
      @NonNull KButton secondaryButton, @NonNull LinearLayout buttonContainer,
      @NonNull HeaderView header, @NonNull AppCompatTextView titleText, @NonNull ImageView icon,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView footerText) {
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonContainer = buttonContainer;
    this.header = header;
    this.titleText = titleText;
    this.icon = icon;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return primaryButton.getRootView();
  }
}
