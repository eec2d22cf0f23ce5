/*
 * Wraps the root of R.layout.post_offboarding_activity, a FrameLayout with no child views bound,
 * so the binding carries only the root. inflate builds the layout detached, attaches it when asked
 * and passes it to bind.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout post_offboarding_activity: the post-offboarding host.
 */
public final class PostOffboardingActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private: instances come only from bind.
     */
    private PostOffboardingActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostOffboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostOffboardingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the FrameLayout root that bind casts.
        View root = inflater.inflate(R.layout.post_offboarding_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostOffboardingActivityBinding bind(@NonNull View rootView) {
        // No lookups run, so bind never throws the missing-view exception; a root of any other
        // class fails this cast with ClassCastException.
        return new PostOffboardingActivityBinding((FrameLayout) rootView);
    }
}
