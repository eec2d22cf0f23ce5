/*
 * Gives typed access to nine child views of a top-up row: a divider, three ImageViews, three
 * TextViews and two AvatarViews. bind is the only factory. It passes each findChildViewById result
 * straight to the constructor, with no null check and no cast of the root.
 */
package eu.ralnovik.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;

/**
 * Binds layout item_top_up: one top-up row of the top-up history.
 */
public final class ItemTopUpBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts a root of any view class.
     */
    @NonNull
    private final View rootView;
    /**
     * Each field holds whatever findChildViewById returned for its id; bind raises none of the
     * missing-view exceptions that the document's other bind methods throw.
     */
    @NonNull public final View divider;
    @NonNull public final ImageView ivChatSeen;
    @NonNull public final ImageView ivChatUnseen;
    @NonNull public final ImageView ivChatUnseenBackground;
    @NonNull public final TextView topUpAmount;
    @NonNull public final AvatarView topUpIcon;
    @NonNull public final TextView topUpSubtitle;
    @NonNull public final TextView topUpTitle;
    @NonNull public final AvatarView userAvatar;

    /**
     * Private: bind is the only caller, and it passes the arguments in the same order as its
     * lookups.
     */
    private ItemTopUpBinding(@NonNull View rootView, @NonNull View divider, @NonNull ImageView ivChatSeen,
            @NonNull ImageView ivChatUnseen, @NonNull ImageView ivChatUnseenBackground, @NonNull TextView topUpAmount,
            @NonNull AvatarView topUpIcon, @NonNull TextView topUpSubtitle, @NonNull TextView topUpTitle,
            @NonNull AvatarView userAvatar) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivChatSeen = ivChatSeen;
        this.ivChatUnseen = ivChatUnseen;
        this.ivChatUnseenBackground = ivChatUnseenBackground;
        this.topUpAmount = topUpAmount;
        this.topUpIcon = topUpIcon;
        this.topUpSubtitle = topUpSubtitle;
        this.topUpTitle = topUpTitle;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopUpBinding bind(@NonNull View rootView) {
        // Each lookup's view type comes from the matching constructor parameter, so a view of the
        // wrong class fails with ClassCastException on the call. For example, a plain ImageView
        // under R.id.topUpIcon would fail this way.
        return new ItemTopUpBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.divider),
                ViewBindings.findChildViewById(rootView, R.id.ivChatSeen),
                ViewBindings.findChildViewById(rootView, R.id.ivChatUnseen),
                ViewBindings.findChildViewById(rootView, R.id.ivChatUnseenBackground),
                ViewBindings.findChildViewById(rootView, R.id.topUpAmount),
                ViewBindings.findChildViewById(rootView, R.id.topUpIcon),
                ViewBindings.findChildViewById(rootView, R.id.topUpSubtitle),
                ViewBindings.findChildViewById(rootView, R.id.topUpTitle),
                ViewBindings.findChildViewById(rootView, R.id.userAvatar));
    }
}
