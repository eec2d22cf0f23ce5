/*
 * Holds a coordinator layout, a header, a fragment container and a linear progress indicator for a
 * screen that hosts child fragments. The constructor fills each final field once. getRoot climbs
 * from the coordinator to its topmost ancestor, which is the coordinator itself only while it has
 * no parent.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

public final class ProgressScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearProgressIndicator progressBar;

  public ProgressScreenBinding(@NonNull CoordinatorLayout coordinator,
      @NonNull HeaderView header, @NonNull FragmentContainerView fragmentContainer,
      @NonNull LinearProgressIndicator progressBar) {
    this.coordinator = coordinator;
    this.header = header;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return coordinator.getRootView();
  }
}
