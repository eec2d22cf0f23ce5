/*
 * Inflates activity_navhost_container and exposes its frame root and the fragment container inside
 * it. inflate checks the inflated view for null, casts it to FrameLayout and requires a child with
 * R.id.fragment_container, throwing if that child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import eu.ralnovik.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for an activity with a navigation host container: a frame holding the NavHostFragment's
 * container view.
 */
public final class NavHostContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout navHostContainer;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public NavHostContainerBinding(@NonNull FrameLayout rootView,
                                    @NonNull FrameLayout navHostContainer,
                                    @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static NavHostContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and attach false, the view is created detached, ready for the caller
        // to place it.
        View root = layoutInflater.inflate(R.layout.activity_navhost_container, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            // The root itself serves as the navigation host container, so the same frame fills
            // both rootView and navHostContainer in the constructor call below.
            FrameLayout navHostContainer = (FrameLayout)root;
            FragmentContainerView fragmentContainer = root.findViewById(R.id.fragment_container);
            // Unlike the bindings built on ViewBindings, this message carries a fixed id name
            // rather than one resolved through resources.
            if (fragmentContainer == null) {
                throw new NullPointerException("Missing required view with ID: fragment_container");
            }
            return new NavHostContainerBinding(navHostContainer, navHostContainer, fragmentContainer);
        }
    }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
