/*
 * Builds a typed holder for a money request row by looking up seven views under a given root by
 * id, and throws as soon as one is absent. bind is the only way to get an instance because the
 * constructor is private, so every instance holds a non-null reference in each field. The root is
 * cast to ConstraintLayout only after every lookup has succeeded, and getRoot hands it back with
 * that type.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout item_notification_money_request: a money request row with its requester's avatar
 * (or an icon), title, subtitle, date and its two answer buttons.
 */
public final class AvatarActionsBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; it is the same object that was passed to bind, because
     * the cast does not copy it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvDate;
    @NonNull
    public final KButton btnPositive;
    @NonNull
    public final KButton btnNegative;

    /**
     * Private, so instances come only from bind, after each argument has been found non-null.
     */
    private AvatarActionsBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvDate, @NonNull KButton btnPositive, @NonNull KButton btnNegative) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDate = tvDate;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarActionsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null, so when several views are
            // absent, only the first one in this order is named in the error.
            id = R.id.avatar;
            // findChildViewById is generic, so this assignment casts the found view to AvatarView.
            // A view of another class with this id throws ClassCastException here, not the
            // missing-view error.
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tvDate;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            KButton btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.btnNegative;
            KButton btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException even when all seven children were found.
            return new AvatarActionsBinding((ConstraintLayout) rootView, avatar, ivIcon, tvTitle, tvSubtitle, tvDate, btnPositive, btnNegative);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, so an absent date view gives a name ending in id/tvDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
