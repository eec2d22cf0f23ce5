/*
 * Keeps an explicit root view together with three images, three text views and two avatar views of
 * different types, all assigned once by the constructor. Unlike the bindings that derive their
 * root by climbing from a child, getRoot here returns the stored view, so the answer does not
 * change when the layout is attached to a window.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.AvatarView;
import androidx.viewbinding.ViewBinding;

public final class AvatarProfileBinding implements ViewBinding {

    @NonNull
    public final View root;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView captionText;
    /**
     * Fully qualified because the imported AvatarView from the common UI package already takes the
     * simple name. The two avatar fields hold views of different types.
     */
    @NonNull
    public final eu.ralnovik.android.designsystem.AvatarView designAvatarView;

    /**
     * Root comes first. The three ImageView and three AppCompatTextView parameters repeat types,
     * so swapping two of the same type compiles and binds the wrong views.
     */
    public AvatarProfileBinding(
        @NonNull View root,
        @NonNull ImageView avatarImage,
        @NonNull ImageView coverImage,
        @NonNull ImageView iconImage,
        @NonNull AppCompatTextView titleText,
        @NonNull AvatarView avatarView,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView captionText,
        @NonNull eu.ralnovik.android.designsystem.AvatarView designAvatarView
    ) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.designAvatarView = designAvatarView;
    }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
