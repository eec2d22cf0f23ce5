package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import views.Binding;

/**
 * A LinearLayout hosting a ComposeView, so Compose content can sit inside a view-based screen.
 */
public final class ComposeHostBinding implements Binding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ComposeView composeView;

  public ComposeHostBinding(@NonNull LinearLayout container, @NonNull ComposeView composeView) {
    this.container = container;
    this.composeView = composeView;
  }
}
