package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Only the first view handed in is kept, as the binding's root.
 */
public final class PlaceholderBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public PlaceholderBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
    this.firstView = view;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
