package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class AvatarActionsBinding3 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * Only the first view handed in is kept, as the binding's root.
     */
    public AvatarActionsBinding3(@NonNull final AvatarView avatar,
            @NonNull final KButton secondaryButton, @NonNull final KButton button,
            @NonNull final AppCompatImageView iconSecondary,
            @NonNull final AppCompatTextView infoTitle,
            @NonNull final AppCompatTextView infoSubtitle,
            @NonNull final AppCompatTextView infoDescription) {
    this.firstView = avatar;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
