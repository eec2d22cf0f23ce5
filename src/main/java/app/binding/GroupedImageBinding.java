package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import views.Binding;

/**
 * Pairs an image with a constraint Group. Both are required non-null and fixed at construction.
 */
@SuppressWarnings("ALL")
public final class GroupedImageBinding implements Binding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final Group group;

  public GroupedImageBinding(@NonNull ImageView image, @NonNull Group group) {
    this.image = image;
    this.group = group;
  }
}
