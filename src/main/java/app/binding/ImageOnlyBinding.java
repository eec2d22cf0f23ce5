package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import binding.LayoutBinding;

/**
 * Stores nothing. The ImageView argument is dropped.
 */
public final class ImageOnlyBinding implements LayoutBinding {
  public ImageOnlyBinding(@NonNull ImageView rootView) {}

}
