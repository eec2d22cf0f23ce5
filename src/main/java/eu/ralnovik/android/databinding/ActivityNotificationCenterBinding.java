/*
 * Wraps the activity_notification_center root, a FrameLayout with no bound children, and exposes
 * it through getRoot. Instances come only from bind, because the constructor is private. The
 * one-argument inflate passes a null parent and false, so it always yields a detached root.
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
 * Binds layout activity_notification_center: the notification center host.
 */
public final class ActivityNotificationCenterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityNotificationCenterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and the
        // root is added to the parent below, so a null parent must come with attachToParent false.
        View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
        // The cast is the only check made, so any FrameLayout is accepted whatever its layout.
        return new ActivityNotificationCenterBinding((FrameLayout) rootView);
    }
}
