package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout hosting a ComposeView, so Compose content can sit inside a view-based screen.
 */
public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ComposeView composeView;

  public ComposeHostBinding(@NonNull LinearLayout container, @NonNull ComposeView composeView) {
    this.container = container;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return container.getRootView();
  }
}
