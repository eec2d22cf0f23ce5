/*
 * Binds the timer layout from an existing root: bind finds the progress bar and the time text
 * under it, and throws a NullPointerException naming the first one that is absent.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KProgressBar;

/**
 * KTimer's layout (view_ktimer): the remaining time and its progress bar.
 */
public final class KTimerBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root and getRoot returns it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KProgressBar progressBar;

  @NonNull
  public final TextView timeText;

  /**
   * Public, so callers may skip bind and pass views they found themselves; no check is made here.
   */
  public KTimerBinding(@NonNull View rootView, @NonNull KProgressBar progressBar, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KTimerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      // The assignment casts the found view to KProgressBar, so another view class with this id
      // throws ClassCastException.
      KProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new KTimerBinding(rootView, progressBar, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
