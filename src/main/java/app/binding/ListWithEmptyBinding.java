/*
 * Binds a LinearLayout that holds a RecyclerView and a TextView. bind finds both children by id
 * and throws a NullPointerException naming the first one missing. getRoot hands back the layout,
 * which is kept in a private field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * Binds one group of the onboarding recap (item_list_infos_recap): the group's title over the list
 * of its rows.
 */
public final class ListWithEmptyBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rvParent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  private final LinearLayout rootView;

  public ListWithEmptyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.rvParent = recyclerView;
    this.tvTitle = emptyText;
  }

  @NonNull
  public static ListWithEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up first, then the title. A break skips the return and lands on the throw
    // below, with id naming the view that was not found, for example R.id.tvTitle when only the
    // title is absent.
    missingId: {
      id = R.id.rvParent;
      RecyclerView rvParent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvParent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ListWithEmptyBinding((LinearLayout) rootView, rvParent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
