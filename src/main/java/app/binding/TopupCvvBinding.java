/*
 * Groups the views of a card-verification-code entry screen: three digit fields with their
 * underlines, a header, a subtitle, a button and a custom keyboard. There is no bind or inflate;
 * the caller finds the views and passes them all to the public constructor. The root view is not
 * stored but derived from the header on each getRoot call.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Views of fragment_topup_cvv, looked up by topup2.TopupCvvFragment.CvvBindingFactory; the root is
 * the CoordinatorLayout that holds the header.
 */
public final class TopupCvvBinding implements ViewBinding {
  @NonNull
  public final KButton button;
  @NonNull
  public final TextView cvvText1;
  @NonNull
  public final View cvvText1Underline;
  @NonNull
  public final TextView cvvText2;
  @NonNull
  public final View cvvText2Underline;
  @NonNull
  public final TextView cvvText3;
  @NonNull
  public final View cvvText3Underline;
  @NonNull
  public final HeaderView header;
  @NonNull
  public final CustomKeyboardView keyboard;
  @NonNull
  public final TextView subtitle;

  /**
   * Takes already found views as they are; nothing is looked up or checked here.
   */
  public TopupCvvBinding(@NonNull KButton button, @NonNull TextView cvvText1,
      @NonNull View cvvText1Underline, @NonNull TextView cvvText2, @NonNull View cvvText2Underline,
      @NonNull TextView cvvText3, @NonNull View cvvText3Underline, @NonNull HeaderView header,
      @NonNull CustomKeyboardView keyboard, @NonNull TextView subtitle) {
    this.button = button;
    this.cvvText1 = cvvText1;
    this.cvvText1Underline = cvvText1Underline;
    this.cvvText2 = cvvText2;
    this.cvvText2Underline = cvvText2Underline;
    this.cvvText3 = cvvText3;
    this.cvvText3Underline = cvvText3Underline;
    this.header = header;
    this.keyboard = keyboard;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Computed on each call from the header's current parent, so the header must sit directly
    // inside the CoordinatorLayout; any other parent makes this cast throw, and a detached header
    // yields null.
    return (CoordinatorLayout) header.getParent();
  }
}
