/*
 * Wraps the activity_settings_privacy root, a FrameLayout with no bound children, behind getRoot.
 * inflate inflates the layout detached, adds the root to the parent on request, and passes it to
 * bind, which casts it and calls the private constructor. The binding holds one final reference
 * and nothing else.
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
 * Binds layout activity_settings_privacy: the privacy settings host.
 */
public final class ActivitySettingsPrivacyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivitySettingsPrivacyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only shapes layout params, and attaching is done by addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_settings_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsPrivacyBinding bind(@NonNull View rootView) {
        // Only the root's type is checked, by this cast, which throws ClassCastException for a
        // non-FrameLayout.
        return new ActivitySettingsPrivacyBinding((FrameLayout) rootView);
    }
}
