/*
 * bind looks up eight required views under a given root and fails with the resource name of the
 * first one missing. If all are found, it builds a binding whose root is that same root cast to
 * ConstraintLayout. Calling the constructor directly skips every lookup and stores whatever views
 * are passed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class BannerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerClose;

  @NonNull
  public final ImageButton bannerIcon;

  @NonNull
  public final TextView bannerLabel;

  @NonNull
  public final TextView bannerMessage;

  @NonNull
  public final ImageView bannerRightIcon;

  @NonNull
  public final CardView card;

  @NonNull
  public final View gradient;

  public BannerBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerClose,
      @NonNull ImageButton bannerIcon, @NonNull TextView bannerLabel,
      @NonNull TextView bannerMessage, @NonNull ImageView bannerRightIcon,
      @NonNull CardView card, @NonNull View gradient) {
    this.rootView = rootView;
    this.bannerClose = bannerClose;
    this.bannerIcon = bannerIcon;
    this.bannerLabel = bannerLabel;
    this.bannerMessage = bannerMessage;
    this.bannerRightIcon = bannerRightIcon;
    this.card = card;
    this.gradient = gradient;
  }

  /**
   * ViewBindings.findChildViewById searches only the children of rootView and their subtrees, not
   * rootView itself. If rootView is not a ViewGroup, every lookup is null and the banner id is the
   * one reported.
   */
  @NonNull
  public static BannerBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // break leaves this labeled block and skips the return, so control reaches the throw with id
    // set to the first view not found. Lookups run in the order below: if bannerIcon and card are
    // both absent, only bannerIcon is named.
    missingId: {
      id = R.id.banner;
      // Each cast throws ClassCastException when a view with this id exists but has another type.
      // That is a different failure from a missing view.
      ConstraintLayout banner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerClose;
      ImageView bannerClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bannerClose);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      ImageButton bannerIcon = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.bannerIcon);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerLabel;
      TextView bannerLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.bannerLabel);
      if (bannerLabel == null) {
        break missingId;
      }

      id = R.id.bannerMessage;
      TextView bannerMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.bannerMessage);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.bannerRightIcon;
      ImageView bannerRightIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bannerRightIcon);
      if (bannerRightIcon == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, R.id.gradient);
      if (gradient == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws even after every lookup
      // has passed.
      return new BannerBinding2((ConstraintLayout) rootView, bannerClose, bannerIcon, bannerLabel,
          bannerMessage, bannerRightIcon, card, gradient);
    }
    // getResourceName returns the full package:type/entry form, for example a name ending in
    // id/bannerIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
