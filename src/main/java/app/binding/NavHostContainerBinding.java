package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import eu.ralnovik.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for an activity with a navigation host container.
 */
public final class NavHostContainerBinding implements ViewBinding {
    /**
     * The root and the nav host container are the same view instance.
     */
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView navHostContainer;

    public NavHostContainerBinding(@NonNull FragmentContainerView rootView,
                                    @NonNull FragmentContainerView navHostContainer) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
    }

    /**
     * Inflates without a parent, so root layout params from the XML are not applied against any
     * container.
     */
    @NonNull
    public static NavHostContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.activity_navhost_container, null, false);
        // Guards the inflate result before the cast; a null root fails here with the message
        // "rootView".
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            // The layout root is itself the container, so the same object is passed for both
            // fields.
            FragmentContainerView navHostContainer = (FragmentContainerView)root;
            return new NavHostContainerBinding(navHostContainer, navHostContainer);
        }
    }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
