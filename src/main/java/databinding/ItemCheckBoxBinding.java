/*
 * Wraps an item_check_box row whose root view is itself the KSwitch. There are no children to look
 * up, so bind only checks and casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KSwitch;

/**
 * Binds layout item_check_box: one spending option row, a KSwitch as the root.
 */
public final class ItemCheckBoxBinding implements ViewBinding {
    @NonNull
    private final KSwitch rootView;

    private ItemCheckBoxBinding(@NonNull KSwitch rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public KSwitch getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckBoxBinding bind(@NonNull View rootView) {
        // A null root fails fast with the message rootView instead of being stored as the
        // binding's root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemCheckBoxBinding((KSwitch) rootView);
    }
}
