/*
 * Binds one search-result row by finding its two text views under a given root and keeping them
 * with that root. bind throws naming the first missing view, labelText before detailText. The root
 * is stored as a plain View, so any root view type works.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout item_search_address: one address found by the search, its street above its zipcode and city.
 */
public final class ItemSearchAddressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * Public, so a caller that has already found the views can build a binding without bind's
   * checks.
   */
  public ItemSearchAddressBinding(@NonNull View rootView, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAddressBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    // labelText is looked up first; if it is absent, detailText is never searched and the message
    // names labelText.
    missingId: {
      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      // Unlike the order-card bindings there is no cast; rootView is kept as is.
      return new ItemSearchAddressBinding(rootView, labelText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
