/*
 * Inflates a layout whose root is a FragmentContainerView and wraps it; that root is the only view
 * kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;

public final class RecurringTopupBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public RecurringTopupBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static RecurringTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, and the root
    // element's layout_ attributes are not applied to any parent.
    View root = inflater.inflate(R.layout.activity_recurring_topup, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a FragmentContainerView.
    return new RecurringTopupBinding((FragmentContainerView) root);
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
