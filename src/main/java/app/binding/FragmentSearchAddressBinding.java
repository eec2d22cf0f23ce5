/*
 * Gives typed access to the address search screen's edit field, label and result list. bind looks
 * the three up in a fixed order and stops at the first one absent, reporting that view's resource
 * name. On success it casts the root to LinearLayout and builds the binding. The constructor is
 * public, so a caller that already holds the views can also build one directly, with no lookup or
 * null check.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_search_address: the search field, the close label and the list of results.
 */
public final class FragmentSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final RecyclerView recyclerList;

  public FragmentSearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText searchEditText, @NonNull AppCompatTextView labelText,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.labelText = labelText;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    // Success returns from inside the labeled block, so the code after the block runs only when a
    // break has fired. In that case, later lookups were never attempted.
    missingId: {
      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }
      // The cast happens only after all three views were found. A root that is not a LinearLayout
      // fails here with a ClassCastException rather than with the missing-view error.
      return new FragmentSearchAddressBinding((LinearLayout) rootView, searchEditText, labelText, recyclerList);
    }
    // getResourceName gives the package:type/entry form, so a missing labelText yields a message
    // ending in id/labelText rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
