/*
 * Combines an included title binding with an icon, a recycler view and a text view. getRoot
 * reaches through the nested binding: it takes that binding's root and climbs to the top of the
 * hierarchy, so the answer follows wherever the included layout is placed.
 */
package app.binding;

import binding.TitleBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding implements ViewBinding {

    @NonNull
    public final TitleBinding headerInclude;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * headerInclude must already be a complete binding, since getRoot calls its getRoot on every
     * request.
     */
    public ListHeaderBinding(
        @NonNull TitleBinding headerInclude,
        @NonNull ImageView iconImage,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView titleText
    ) {
        this.headerInclude = headerInclude;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return headerInclude.getRoot().getRootView();
  }
}
