/*
 * Looks up the four children of one recap row by id and wraps them, with the row itself, in a
 * binding whose getRoot returns that row.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * Binds one row of the onboarding recap (item_infos_recap): the step's icon and title, the value
 * typed in it and the arrow of a row that can be edited.
 */
public final class ImagePairBinding implements ViewBinding {
  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final ConstraintLayout root;

    public ImagePairBinding(@NonNull ImageView firstImage, @NonNull ImageView secondImage,
        @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ConstraintLayout rootLayout) {
    this.itemIcon = firstImage;
    this.arrow = secondImage;
    this.itemTitle = firstText;
    this.itemValue = secondText;
    this.root = rootLayout;
    }

  /**
   * Looks up itemIcon, arrow, itemTitle and itemValue in that order; the first one not found stops
   * the search and is named in the NullPointerException, e.g. a row without an arrow fails with
   * R.id.arrow's resource name even if the later views exist.
   */
  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemIcon;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemValue;
      TextView itemValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a row whose root is not a
      // ConstraintLayout reports a missing view first, if any, and otherwise a ClassCastException.
      return new ImagePairBinding(itemIcon, arrow, itemTitle, itemValue, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
