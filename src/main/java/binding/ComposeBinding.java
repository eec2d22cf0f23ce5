package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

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
}
