/*
 * Binds activity_kard_link to typed fields. inflate turns the layout into views and hands the root
 * to bind, which finds the one required child and throws if it is absent. bind then wraps both in
 * an instance whose getRoot returns the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_kard_link: the host of the money-link screens; navhostLorviNia holds their
 * navigation graph.
 */
public final class ActivityKardLinkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navhostLorviNia;

    private ActivityKardLinkBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navhostLorviNia) {
        this.rootView = rootView;
        this.navhostLorviNia = navhostLorviNia;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKardLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKardLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false gives the root the parent's layout
        // params, and it is added only on request. A caller passing true must also pass a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_kard_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKardLinkBinding bind(@NonNull View rootView) {
        // findViewById also matches the root itself. A missing view throws NullPointerException
        // naming the id's resource, and the cast below requires a FrameLayout root.
        FragmentContainerView navhostLorviNia = rootView.findViewById(R.id.navhost_lorvi_nia);
        if (navhostLorviNia == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.navhost_lorvi_nia));
        }
        return new ActivityKardLinkBinding((FrameLayout) rootView, navhostLorviNia);
    }
}
