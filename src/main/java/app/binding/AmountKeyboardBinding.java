/*
 * Holds the views of an amount-entry screen with a custom keyboard, a header, a call-to-action
 * button and several text views, each kept as a final field set at construction. bind(View) looks
 * up each required child by id under the given root, in a fixed order, and throws on the first one
 * it cannot find. Only when every lookup succeeds is the root cast to CoordinatorLayout and the
 * binding built. getRoot then hands back that same root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AmountKeyboardBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final KButton kbuttonCta;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final TextView textCurrencyLabel;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Stores each view as given; rootView and rootCoordinator are separate parameters, but bind
   * passes the same root object for both.
   */
  public AmountKeyboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clAmount, @NonNull HeaderView header, @NonNull KButton kbuttonCta,
      @NonNull CustomKeyboardView keyboard, @NonNull CoordinatorLayout rootCoordinator,
      @NonNull TextView textCurrencyLabel, @NonNull AppCompatTextView infoText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.header = header;
    this.kbuttonCta = kbuttonCta;
    this.keyboard = keyboard;
    this.rootCoordinator = rootCoordinator;
    this.textCurrencyLabel = textCurrencyLabel;
    this.infoText = infoText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static AmountKeyboardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails and the block is
    // left, the message below names exactly that view.
    int id;
    missingId: {
      id = R.id.cl_amount;
      ConstraintLayout clAmount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = (HeaderView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.kbuttonCta;
      KButton kbuttonCta = (KButton) ViewBindings.findChildViewById(rootView, id);
      if (kbuttonCta == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = (CustomKeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.labelCurrency;
      TextView labelCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelCurrency == null) {
        break missingId;
      }

      // The root itself is treated as the coordinator; if the root is some other layout, this cast
      // throws ClassCastException before the remaining lookups run.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      // The view with id textPrice is what gets stored as textCurrencyLabel.
      id = R.id.textPrice;
      TextView textCurrencyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast again here, so getRoot and rootCoordinator return the same object.
      return new AmountKeyboardBinding((CoordinatorLayout) rootView, clAmount, header, kbuttonCta,
          keyboard, rootCoordinator, textCurrencyLabel, infoText, subtitleText);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name, of the
    // form package:id/entry, so a missing header gives a name ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
