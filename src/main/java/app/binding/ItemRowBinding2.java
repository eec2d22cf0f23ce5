/*
 * Holds a list item's root layout with its start and end icons and its text, all passed in by the
 * caller.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final TextView text;
    public ItemRowBinding2(@NonNull final LinearLayoutCompat root, @NonNull final ImageView startIcon, @NonNull final ImageView endIcon, @NonNull final TextView text) {
        this.root = root;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.text = text;
    }

  /**
   * The return type is narrowed to LinearLayoutCompat, so callers get the stored root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
