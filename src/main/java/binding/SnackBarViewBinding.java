/*
 * Looks up an icon and a text child under a given root view and keeps them with that root. Because
 * the constructor is private, bind is the only way to build one. It checks the two children in a
 * fixed order and stops at the first one it cannot find. That view's resource name then goes into
 * a NullPointerException.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds the merged children of view_snack_bar_view (an icon and a text) inside their SnackBarView.
 */
public final class SnackBarViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView text;

    private SnackBarViewBinding(@NonNull View rootView, @NonNull AppCompatImageView icon,
        @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SnackBarViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the identifier
        // it just tried. A successful run returns from inside the block, so the code after it runs
        // only when a view is missing.
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new SnackBarViewBinding(rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
