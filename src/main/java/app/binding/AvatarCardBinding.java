/*
 * Groups an avatar view and two text views with their constraint-layout root, all handed to the
 * single constructor. No lookups happen here, and getRoot returns the stored root typed as
 * ConstraintLayout.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card with avatar and text information.
 */
public final class AvatarCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The arguments are stored as given. The caller must pass views from the same inflated
     * hierarchy.
     */
    public AvatarCardBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AvatarView avatarView,
                              @NonNull AppCompatTextView nameText,
                              @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
