/*
 * Binds a dismissible banner card: a CardView root holding an animated gradient border, a close
 * button, an image, a layout container and title and subtitle texts. bind looks up the six
 * children by id in a fixed order and stops at the first one absent. If all are found it casts the
 * root and builds the binding; otherwise it throws with the resource name of the missing view.
 * getRoot returns the stored card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AnimatedGradientBorderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBannerBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final AnimatedGradientBorderView animatedGradientBorder;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  public CardBannerBinding(@NonNull CardView rootView,
      @NonNull AnimatedGradientBorderView animatedBorder, @NonNull ImageView closeButton,
      @NonNull ImageView image, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.animatedGradientBorder = animatedBorder;
    this.btnClose = closeButton;
    this.image = image;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static CardBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below without
    // nested ifs, and only a full set of views reaches the return.
    missingId: {
      id = R.id.animatedGradientBorder;
      AnimatedGradientBorderView animatedBorder = (AnimatedGradientBorderView) ViewBindings.findChildViewById(rootView, id);
      if (animatedBorder == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CardView fails with ClassCastException
      // only after every child has been found.
      return new CardBannerBinding((CardView) rootView, animatedBorder, closeButton, image, container, subtitle, title);
    }
    // This line is reached only by a break, so id is always assigned. For example, a layout
    // without tv_subtitle fails after four lookups succeed, and the message names tv_subtitle's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
