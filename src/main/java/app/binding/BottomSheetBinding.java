/*
 * Finds and holds the views of a bottom-sheet layout rooted in a NestedScrollView. bind looks up
 * fourteen children by ID in a fixed order and throws on the first one missing, then keeps ten of
 * them plus the root. The arrow, the two link texts and the text layout are checked but not kept.
 * The constructor just stores references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView bodyBottom;

  @NonNull
  public final ConstraintLayout bodyLink;

  @NonNull
  public final AppCompatTextView bodyTop;

  @NonNull
  public final KButton bottomBtn;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final AppCompatTextView laterBtn;

  /**
   * A child ConstraintLayout found by ID, distinct from rootView, which is the scroll view itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final KButton topBtn;

  public BottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView bodyBottom,
      @NonNull ConstraintLayout bodyLink, @NonNull AppCompatTextView bodyTop,
      @NonNull KButton bottomBtn, @NonNull AppCompatImageView icon,
      @NonNull ImageView iconBackground, @NonNull AppCompatTextView laterBtn,
      @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView title, @NonNull KButton topBtn) {
    this.rootView = rootView;
    this.bodyBottom = bodyBottom;
    this.bodyLink = bodyLink;
    this.bodyTop = bodyTop;
    this.bottomBtn = bottomBtn;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.laterBtn = laterBtn;
    this.rootLayout = rootLayout;
    this.title = title;
    this.topBtn = topBtn;
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Every view is required, also those that are not kept; the first missing one is reported.
    int id;
    // A failed lookup breaks out here with id still set to the ID just searched, so the code after
    // the block knows which view was missing without a separate flag.
    missingId: {
      // Looked up only to require its presence; the local is dropped once the check passes.
      id = R.id.arrowArguments;
      ImageView arrowArguments = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowArguments == null) {
        break missingId;
      }

      id = R.id.body_bottom;
      AppCompatTextView bodyBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyBottom == null) {
        break missingId;
      }

      id = R.id.body_link;
      ConstraintLayout bodyLink = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLink == null) {
        break missingId;
      }

      id = R.id.body_top;
      AppCompatTextView bodyTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTop == null) {
        break missingId;
      }

      id = R.id.bottom_btn;
      KButton bottomBtn = (KButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      // The icon and title IDs come from a library's R class rather than the app's own. The lookup
      // still searches under rootView by that number, so it succeeds only if the layout uses that
      // same ID.
      id = com.appsflyer.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      ImageView iconBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.later_btn;
      AppCompatTextView laterBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      // link_subtitle, link_title and text_layout below are likewise required but not kept.
      id = R.id.link_subtitle;
      AppCompatTextView linkSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkSubtitle == null) {
        break missingId;
      }

      id = R.id.link_title;
      AppCompatTextView linkTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text_layout;
      ConstraintLayout textLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_btn;
      KButton topBtn = (KButton) ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      // The cast of rootView comes last, so a root that is not a NestedScrollView throws
      // ClassCastException even after all children were found.
      return new BottomSheetBinding((NestedScrollView) rootView, bodyBottom,
          bodyLink, bodyTop, bottomBtn, icon, iconBackground, laterBtn,
          rootLayout, title, topBtn);
    }
    // For a missing top_btn, id holds R.id.top_btn here, and the message becomes "Missing required
    // view with ID: " followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
