package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The close image and the file name of a FileEntryView (view_entry_file).
 */
public final class ImageBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    public ImageBinding(@NonNull ImageView imageView, @NonNull AppCompatTextView caption) {
        this.imageView = imageView;
        this.textView = caption;
    }

    /**
     * Finds both views under the entry the layout was merged into.
     */
    @NonNull
    public static ImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.textView;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            return new ImageBinding(imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return imageView.getRootView();
  }
}
