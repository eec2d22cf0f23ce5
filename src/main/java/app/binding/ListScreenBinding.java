package app.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import ui.LayoutBinding;

/**
 * The empty state is a nested AvatarFrameBinding, so showing or hiding it goes through that
 * binding's own views.
 */
public final class ListScreenBinding implements LayoutBinding {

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
}
