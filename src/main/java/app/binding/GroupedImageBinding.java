package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs an image with a constraint Group. Both are required non-null and fixed at construction.
 */
@SuppressWarnings("ALL")
public final class GroupedImageBinding implements ViewBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final Group group;

  public GroupedImageBinding(@NonNull ImageView image, @NonNull Group group) {
    this.image = image;
    this.group = group;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return image.getRootView();
  }
}
