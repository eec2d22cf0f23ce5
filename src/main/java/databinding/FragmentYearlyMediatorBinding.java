/*
 * Gives typed access to the yearly plan's nav host: the FrameLayout root and the
 * FragmentContainerView inside it. inflate creates the tree and bind checks the single child,
 * throwing a NullPointerException with its resource name when it is absent.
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
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_yearly_mediator: the nav host of the yearly plan.
 */
public final class FragmentYearlyMediatorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navhostYearly;

    private FragmentYearlyMediatorBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navhostYearly) {
        this.rootView = rootView;
        this.navhostYearly = navhostYearly;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYearlyMediatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYearlyMediatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_yearly_mediator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYearlyMediatorBinding bind(@NonNull View rootView) {
        // With only one required child there is no labelled block, so the lookup and its failure
        // path sit inline.
        int id = R.id.navhost_yearly;
        // findChildViewById searches the root's children, so the nav host must be a descendant,
        // not the root itself.
        FragmentContainerView navhostYearly = ViewBindings.findChildViewById(rootView, id);
        if (navhostYearly == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The FrameLayout cast assumes the layout's top element, and any other root type throws
        // ClassCastException.
        return new FragmentYearlyMediatorBinding((FrameLayout) rootView, navhostYearly);
    }
}
