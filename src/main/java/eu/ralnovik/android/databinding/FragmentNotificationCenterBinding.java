package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_notification_center: the notification list with pull to refresh, or its empty state.
 */
public final class FragmentNotificationCenterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SwipeRefreshLayout srlNotifications;
    @NonNull
    public final RecyclerView rvNotifications;
    @NonNull
    public final ConstraintLayout clEmptyLayout;

    private FragmentNotificationCenterBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlNotifications, @NonNull RecyclerView rvNotifications, @NonNull ConstraintLayout clEmptyLayout) {
        this.rootView = rootView;
        this.srlNotifications = srlNotifications;
        this.rvNotifications = rvNotifications;
        this.clEmptyLayout = clEmptyLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.srlNotifications;
            SwipeRefreshLayout srlNotifications = ViewBindings.findChildViewById(rootView, id);
            if (srlNotifications == null) {
                break missingId;
            }
            id = R.id.rvNotifications;
            RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }
            id = R.id.clEmptyLayout;
            ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyLayout == null) {
                break missingId;
            }
            return new FragmentNotificationCenterBinding((FrameLayout) rootView, srlNotifications, rvNotifications, clEmptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
