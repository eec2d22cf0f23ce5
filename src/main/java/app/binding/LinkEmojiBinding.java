/*
 * Binds a ConstraintLayout that holds nineteen emoji image views, numbered 1 to 19, plus one
 * avatar-centre view that must exist but is not kept. bind looks up each child by id, stops at the
 * first one missing and throws a NullPointerException that names it. When all are present, it
 * passes them in the same order to the constructor, and the fields then stay fixed for the life of
 * the binding. getRoot returns the layout that bind cast at its start.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the hierarchy
 * it was made from; a freshly inflated hierarchy needs a new instance.
 */
public final class LinkEmojiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView emojiLink1;

  @NonNull
  public final ImageView emojiLink10;

  @NonNull
  public final ImageView emojiLink11;

  @NonNull
  public final ImageView emojiLink12;

  @NonNull
  public final ImageView emojiLink13;

  @NonNull
  public final ImageView emojiLink14;

  @NonNull
  public final ImageView emojiLink15;

  @NonNull
  public final ImageView emojiLink16;

  @NonNull
  public final ImageView emojiLink17;

  @NonNull
  public final ImageView emojiLink18;

  @NonNull
  public final ImageView emojiLink19;

  @NonNull
  public final ImageView emojiLink2;

  @NonNull
  public final ImageView emojiLink3;

  @NonNull
  public final ImageView emojiLink4;

  @NonNull
  public final ImageView emojiLink5;

  @NonNull
  public final ImageView emojiLink6;

  @NonNull
  public final ImageView emojiLink7;

  @NonNull
  public final ImageView emojiLink8;

  @NonNull
  public final ImageView emojiLink9;

  /**
   * Arguments are positional and all nineteen share the type ImageView, so the compiler cannot
   * catch a swap. The order is 1, then 10 through 19, then 2 through 9, the same text-sorted order
   * bind uses; passing emojiLink2 in the second slot would store it as emojiLink10.
   */
  public LinkEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emojiLink1,
      @NonNull ImageView emojiLink10, @NonNull ImageView emojiLink11,
      @NonNull ImageView emojiLink12, @NonNull ImageView emojiLink13,
      @NonNull ImageView emojiLink14, @NonNull ImageView emojiLink15,
      @NonNull ImageView emojiLink16, @NonNull ImageView emojiLink17,
      @NonNull ImageView emojiLink18, @NonNull ImageView emojiLink19, @NonNull ImageView emojiLink2,
      @NonNull ImageView emojiLink3, @NonNull ImageView emojiLink4, @NonNull ImageView emojiLink5,
      @NonNull ImageView emojiLink6, @NonNull ImageView emojiLink7, @NonNull ImageView emojiLink8,
      @NonNull ImageView emojiLink9) {
    this.rootLayout = rootView;
    this.emojiLink1 = emojiLink1;
    this.emojiLink10 = emojiLink10;
    this.emojiLink11 = emojiLink11;
    this.emojiLink12 = emojiLink12;
    this.emojiLink13 = emojiLink13;
    this.emojiLink14 = emojiLink14;
    this.emojiLink15 = emojiLink15;
    this.emojiLink16 = emojiLink16;
    this.emojiLink17 = emojiLink17;
    this.emojiLink18 = emojiLink18;
    this.emojiLink19 = emojiLink19;
    this.emojiLink2 = emojiLink2;
    this.emojiLink3 = emojiLink3;
    this.emojiLink4 = emojiLink4;
    this.emojiLink5 = emojiLink5;
    this.emojiLink6 = emojiLink6;
    this.emojiLink7 = emojiLink7;
    this.emojiLink8 = emojiLink8;
    this.emojiLink9 = emojiLink9;
  }

  /**
   * Builds a binding over an already inflated hierarchy; it only finds views and does not inflate,
   * attach or change anything.
   */
  @NonNull
  public static LinkEmojiBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any view is searched.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // Each lookup records its id first so a missing view can be reported by name
    int id;
    // The labelled block lets any failed lookup break straight to the throw after it. The only
    // normal way out of the block is the return, so reaching the code below it always means some
    // view was missing.
    missingId: {
      id = R.id.imageview_kard_link_emoji_1;
      // findChildViewById searches below the given root for the id and yields null when nothing
      // matches. The cast to ImageView throws ClassCastException if a view of another type carries
      // the id.
      ImageView emojiLink1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_1);
      if (emojiLink1 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_10;
      ImageView emojiLink10 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_10);
      if (emojiLink10 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_11;
      ImageView emojiLink11 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_11);
      if (emojiLink11 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_12;
      ImageView emojiLink12 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_12);
      if (emojiLink12 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_13;
      ImageView emojiLink13 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_13);
      if (emojiLink13 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_14;
      ImageView emojiLink14 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_14);
      if (emojiLink14 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_15;
      ImageView emojiLink15 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_15);
      if (emojiLink15 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_16;
      ImageView emojiLink16 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_16);
      if (emojiLink16 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_17;
      ImageView emojiLink17 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_17);
      if (emojiLink17 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_18;
      ImageView emojiLink18 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_18);
      if (emojiLink18 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_19;
      ImageView emojiLink19 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_19);
      if (emojiLink19 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_2;
      ImageView emojiLink2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_2);
      if (emojiLink2 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_3;
      ImageView emojiLink3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_3);
      if (emojiLink3 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_4;
      ImageView emojiLink4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_4);
      if (emojiLink4 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_5;
      ImageView emojiLink5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_5);
      if (emojiLink5 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_6;
      ImageView emojiLink6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_6);
      if (emojiLink6 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_7;
      ImageView emojiLink7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_7);
      if (emojiLink7 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_8;
      ImageView emojiLink8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_8);
      if (emojiLink8 == null) {
        break missingId;
      }

      id = R.id.imageview_kard_link_emoji_9;
      ImageView emojiLink9 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_kard_link_emoji_9);
      if (emojiLink9 == null) {
        break missingId;
      }

      // This view is checked for presence only: its result is neither stored nor passed on, yet
      // its absence still aborts the bind like any other missing view.
      id = R.id.view_kard_link_avatar_center;
      if (ViewBindings.findChildViewById(rootView, R.id.view_kard_link_avatar_center) == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; layout is the same object as rootView,
      // already cast.
      return new LinkEmojiBinding(layout, emojiLink1, emojiLink10, emojiLink11,
          emojiLink12, emojiLink13, emojiLink14, emojiLink15, emojiLink16, emojiLink17, emojiLink18,
          emojiLink19, emojiLink2, emojiLink3, emojiLink4, emojiLink5, emojiLink6, emojiLink7,
          emojiLink8, emojiLink9);
    }
    // id still holds the id of the lookup that failed, because each assignment comes before its
    // lookup. For example, if emoji 1, 10, 11 and 12 are found and 13 is not, the message names
    // imageview_kard_link_emoji_13 in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
