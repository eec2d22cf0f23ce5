package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for avatar with actions screen.
 */
public final class AvatarActionsBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

    /**
     * The body is empty: none of the seventeen arguments is kept, so the views cannot be read back
     * from the instance. Several parameters share a type, so argument order matters only to
     * callers.
     */
    public AvatarActionsBinding(@NonNull AvatarView avatarView,
                                 @NonNull KButton actionButton,
                                 @NonNull Group expirationStatusGroup,
                                 @NonNull Group virtualCardGroup,
                                 @NonNull AppCompatImageView firstIcon,
                                 @NonNull AppCompatImageView secondIcon,
                                 @NonNull AppCompatImageView thirdIcon,
                                 @NonNull AppCompatImageView fourthIcon,
                                 @NonNull AppCompatTextView firstText,
                                 @NonNull AppCompatTextView secondText,
                                 @NonNull AppCompatImageView fifthIcon,
                                 @NonNull AppCompatImageView sixthIcon,
                                 @NonNull AppCompatTextView thirdText,
                                 @NonNull AppCompatTextView fourthText,
                                 @NonNull AppCompatTextView fifthText,
                                 @NonNull AppCompatTextView sixthText,
                                 @NonNull AppCompatTextView seventhText) {
    this.firstView = avatarView;

    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
