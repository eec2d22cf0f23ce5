/*
 * Binds a screen holding a header, an avatar frame section and a recycler view. bind looks up five
 * views by id under the given root and throws if any is absent. It then wraps the avatar frame,
 * avatar and badge frame in a nested AvatarFrameBinding and records the root. An object built
 * directly with the constructor has no recorded root, so its getRoot falls back to the header's
 * top view.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;

public final class ListScreenBinding implements ViewBinding {

    @NonNull
    public final HeaderView header;
    @NonNull
    public final AvatarFrameBinding emptyState;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Left null by the constructor. Only bind sets it, after construction, which is why it cannot
     * be final.
     */
    private View root;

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
    // The root given to bind() is kept; without one, the top of the first bound view's hierarchy stands for it.
    return root != null ? root : header.getRootView();
  }

  /** Binds fragment_settings_recap: header, avatarFrame (avatar, badgeFrame), recyclerView. */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup searches below rootView and returns null rather than throwing when the id is
    // absent.
    HeaderView header = ViewBindings.findChildViewById(rootView, R.id.header);
    FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, R.id.avatarFrame);
    AvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, R.id.badgeFrame);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    // All five views must be present. The single message does not say which one was absent, unlike
    // the per-id message built in PinEntryBinding.bind.
    if (header == null || avatarFrame == null || avatar == null || badgeFrame == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_settings_recap");
    }
    ListScreenBinding binding = new ListScreenBinding(header, new AvatarFrameBinding(avatarFrame, avatar, badgeFrame), recyclerView);
    // Set after construction, so getRoot returns exactly the view that was bound instead of
    // climbing from header.
    binding.root = rootView;
    return binding;
  }
}
