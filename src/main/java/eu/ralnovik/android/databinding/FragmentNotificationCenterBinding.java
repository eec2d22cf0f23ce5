/*
 * Gives typed access to one inflated layout tree rooted at a FrameLayout, covering ten required
 * children, from the refresh container to the referral amount container. The two inflate overloads
 * inflate the layout and finish in bind, which also works on a tree inflated elsewhere. bind looks
 * up all ten ids one after another and stops at the first absent one. A returned binding therefore
 * never has a null field, and a failed one reports exactly which id was missing.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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
    /**
     * FrameLayout root, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SwipeRefreshLayout srlNotifications;
    /**
     * Found by its own id anywhere under the root, not through srlNotifications, so both ids must
     * be present in the layout.
     */
    @NonNull
    public final RecyclerView rvNotifications;
    @NonNull
    public final ConstraintLayout clEmptyLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvEmptyNotificationTitle;
    @NonNull
    public final TextView tvEmptyNotificationInfo;
    @NonNull
    public final ImageView ivNotificationBell;
    @NonNull
    public final TextView tvReferralAmount;
    /**
     * Typed as a plain View, so callers can use only View methods on it without a cast.
     */
    @NonNull
    public final View layoutReferralAmount;

    /**
     * Private. bind is the only caller and passes the eleven arguments in this order.
     */
    private FragmentNotificationCenterBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlNotifications, @NonNull RecyclerView rvNotifications, @NonNull ConstraintLayout clEmptyLayout, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvEmptyNotificationTitle, @NonNull TextView tvEmptyNotificationInfo, @NonNull ImageView ivNotificationBell, @NonNull TextView tvReferralAmount, @NonNull View layoutReferralAmount) {
        this.rootView = rootView;
        this.srlNotifications = srlNotifications;
        this.rvNotifications = rvNotifications;
        this.clEmptyLayout = clEmptyLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvEmptyNotificationTitle = tvEmptyNotificationTitle;
        this.tvEmptyNotificationInfo = tvEmptyNotificationInfo;
        this.ivNotificationBell = ivNotificationBell;
        this.tvReferralAmount = tvReferralAmount;
        this.layoutReferralAmount = layoutReferralAmount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout's own root, and a non-null
        // parent only provides layout params.
        View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The lookup order follows the constructor, and the first id that resolves to null is
            // the one reported.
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
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.tvEmptyNotificationTitle;
            TextView tvEmptyNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyNotificationTitle == null) {
                break missingId;
            }
            id = R.id.tvEmptyNotificationInfo;
            TextView tvEmptyNotificationInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyNotificationInfo == null) {
                break missingId;
            }
            id = R.id.ivNotificationBell;
            ImageView ivNotificationBell = ViewBindings.findChildViewById(rootView, id);
            if (ivNotificationBell == null) {
                break missingId;
            }
            id = R.id.tvReferralAmount;
            TextView tvReferralAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralAmount == null) {
                break missingId;
            }
            id = R.id.layoutReferralAmount;
            // Since the result is used only as a View, any view type carrying this id satisfies
            // this lookup.
            View layoutReferralAmount = ViewBindings.findChildViewById(rootView, id);
            if (layoutReferralAmount == null) {
                break missingId;
            }
            // The cast needs a FrameLayout root. Otherwise a ClassCastException is thrown instead
            // of the missing-view one.
            return new FragmentNotificationCenterBinding((FrameLayout) rootView, srlNotifications, rvNotifications, clEmptyLayout, toolbar, toolbarLayout, tvEmptyNotificationTitle, tvEmptyNotificationInfo, ivNotificationBell, tvReferralAmount, layoutReferralAmount);
        }
        // Converts the last assigned id into package:id/name form. For example, it names
        // layoutReferralAmount if only that view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
