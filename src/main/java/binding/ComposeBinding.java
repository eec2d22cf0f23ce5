package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;

    /**
     * Holds the single Compose host view.
     */
    public ComposeBinding(@NonNull ComposeView composeView) {
        this.composeView = composeView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return composeView.getRootView();
  }

    /**
     * Finds the Compose host merged into the given view (view_animated_gradient_border).
     */
    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        int id = R.id.composeView;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ComposeBinding(composeView);
    }
}
