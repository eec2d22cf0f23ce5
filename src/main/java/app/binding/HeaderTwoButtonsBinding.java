/*
 * Holds two KButtons, a header, a title and a message, set once by the constructor. No root is
 * stored; it is found by climbing from primaryButton whenever getRoot is called.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class HeaderTwoButtonsBinding implements ViewBinding {
  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  public HeaderTwoButtonsBinding(@NonNull KButton primaryButton,
      @NonNull KButton secondaryButton, @NonNull HeaderView header,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText) {
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.header = header;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  /**
   * Before primaryButton has a parent, this returns the button itself rather than any layout above
   * it.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return primaryButton.getRootView();
  }
}
