/*
 * Gives typed access to an AvatarView and two ImageViews of an avatar layout. There is no inflate,
 * so bind is given a view already inflated elsewhere; it finds the three children by id and casts
 * that view to FrameLayout.
 */
package eu.ralnovik.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;

/**
 * Binds layout include_kard_link_avatar: a child's avatar with its two corner icons.
 */
public final class IncludeLorviNiaAvatarBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ImageView imageViewIcon;
    @NonNull
    public final ImageView imageViewIconSecondary;

    /**
     * Private: bind is the only way in, and only after all three views have been checked for null.
     */
    private IncludeLorviNiaAvatarBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatarView, @NonNull ImageView imageViewIcon, @NonNull ImageView imageViewIconSecondary) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.imageViewIcon = imageViewIcon;
        this.imageViewIconSecondary = imageViewIconSecondary;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLorviNiaAvatarBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups skip rootView itself and search only below it, so the root's own id never
            // matches.
            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }
            id = R.id.imageViewIcon;
            ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon == null) {
                break missingId;
            }
            id = R.id.imageViewIconSecondary;
            ImageView imageViewIconSecondary = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconSecondary == null) {
                break missingId;
            }
            // A root of any type other than FrameLayout fails this cast with ClassCastException.
            return new IncludeLorviNiaAvatarBinding((FrameLayout) rootView, avatarView, imageViewIcon, imageViewIconSecondary);
        }
        // id holds the id of the first absent view, for example imageViewIcon when both icons are
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
