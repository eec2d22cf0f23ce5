/*
 * Wraps the inflated activity_yearly layout, whose root is a FrameLayout, in a ViewBinding.
 * inflate creates the views and bind only wraps an existing tree, so no child lookups happen here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_yearly: the host of the yearly plan; its fragment_container is read by id.
 */
public final class ActivityYearlyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityYearlyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYearlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYearlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but not attaching lets parent supply the layout params, and the attach
        // becomes the separate step below. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.activity_yearly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYearlyBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given view is not a FrameLayout.
        return new ActivityYearlyBinding((FrameLayout) rootView);
    }
}
