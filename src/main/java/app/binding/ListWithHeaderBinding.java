/*
 * Groups a nested title binding, an icon and a RecyclerView, all stored as given by the
 * constructor. getRoot goes through the nested binding's root and climbs to the top of its
 * hierarchy, so no root field is needed.
 */
package app.binding;

import binding.TitleBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListWithHeaderBinding implements ViewBinding {
  @NonNull
  public final TitleBinding includedHeader;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  public ListWithHeaderBinding(@NonNull TitleBinding includedHeader, @NonNull ImageView icon,
      @NonNull RecyclerView list) {
    this.includedHeader = includedHeader;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return includedHeader.getRoot().getRootView();
  }
}
