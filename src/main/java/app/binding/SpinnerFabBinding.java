package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Pairs a Lottie spinner with a floating action button.
 */
public final class SpinnerFabBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView spinner;

  @NonNull
  public final FloatingActionButton fab;

  public SpinnerFabBinding(@NonNull LottieAnimationView spinner, @NonNull FloatingActionButton fab) {
    this.spinner = spinner;
    this.fab = fab;
  }

  @NonNull
  public static SpinnerFabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name
    int id;
    // A failed lookup leaves this block with id still holding that view's id. A binding is
    // returned only when both views are found.
    missingId: {
      id = R.id.spinner;
      LottieAnimationView spinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.spinner);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.validateCircle;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.validateCircle);
      if (fab == null) {
        break missingId;
      }

      return new SpinnerFabBinding(spinner, fab);
    }
    // Turns the missing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return spinner.getRootView();
  }
}
