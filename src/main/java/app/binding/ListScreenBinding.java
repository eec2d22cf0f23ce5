package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

/**
 * The empty state is a nested AvatarFrameBinding, so showing or hiding it goes through that
 * binding's own views.
 */
public final class ListScreenBinding implements ViewBinding {

    @NonNull
    public final HeaderView header;
    @NonNull
    public final AvatarFrameBinding emptyState;
    @NonNull
    public final RecyclerView recyclerView;

    public ListScreenBinding(
        @NonNull HeaderView header,
        @NonNull AvatarFrameBinding emptyState,
        @NonNull RecyclerView recyclerView
    ) {
        this.header = header;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
