/*
 * Inflates and binds a layout whose root is itself the only bound view. Both inflate overloads end
 * in bind, which casts the root to ConstraintLayout and passes it twice, so rootView and topLayout
 * always refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_home_flow: HomeFlowActivity's root (topLayout), which holds the step fragment container.
 */
public final class DualLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  public DualLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand makes inflate return the
    // layout's own root rather than the parent, so bind always receives the layout's top view.
    View root = inflater.inflate(R.layout.activity_home_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualLayoutBinding bind(@NonNull View rootView) {
    ConstraintLayout topLayout = (ConstraintLayout) rootView;
    return new DualLayoutBinding(topLayout, topLayout);
  }
}
