/*
 * Binds activity_spending_limit, whose root is the flow's FragmentContainerView. bind checks only
 * the root's type and uses that one view as both rootView and navHost. getRoot and the navHost
 * field therefore return the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_spending_limit: the nav host of the spending-limit flow, which is its root.
 */
public final class ActivitySpendingLimitBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView navHost;

    private ActivitySpendingLimitBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
        this.navHost = navHost;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpendingLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpendingLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated for the parent's layout params but added to the parent only when
        // attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_spending_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpendingLimitBinding bind(@NonNull View rootView) {
        // A root of another type is reported as the missing nav_host, because here nav_host names
        // the root itself rather than a child.
        if (!(rootView instanceof FragmentContainerView)) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nav_host));
        }
        FragmentContainerView navHost = (FragmentContainerView) rootView;
        // The same object is passed twice, so any change made through navHost is a change to the
        // root.
        return new ActivitySpendingLimitBinding(navHost, navHost);
    }
}
