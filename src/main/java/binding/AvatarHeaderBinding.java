/*
 * Holds a view binding whose root is the avatar view passed to its constructor. getRoot hands back
 * that same object, and nothing here looks up or inflates views, so callers must build them first.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;

public final class AvatarHeaderBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    public AvatarHeaderBinding(@NonNull AvatarView avatar,
                               @NonNull Group group,
                               @NonNull AppCompatTextView textView,
                               @NonNull AppCompatTextView textPrimary,
                               @NonNull AppCompatTextView textSecondary) {
    this.firstView = avatar;

    }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the avatar itself, not its parent and not the result of getRootView.
    return firstView;
  }
}
