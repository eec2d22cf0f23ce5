/*
 * Holds the views of the final step in an order card's vertical progress track: the connector
 * view, the icon and the title. inflate builds the layout and hands its root to bind. bind finds
 * each child by id, in a fixed order, and either returns a binding holding all of them or throws
 * naming the first one it could not find. Callers then read the public final fields and never look
 * the views up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout item_order_card_parent_end: the last order step: its icon, title, and the line from the step before.
 */
public final class ItemOrderCardParentEndBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View viewSuccess;
    @NonNull
    public final AppCompatImageView ivEmoji;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind, which guarantees every field is a found, non-null
     * view.
     */
    private ItemOrderCardParentEndBinding(@NonNull ConstraintLayout rootView, @NonNull View viewSuccess, @NonNull AppCompatImageView ivEmoji, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.viewSuccess = viewSuccess;
        this.ivEmoji = ivEmoji;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderCardParentEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params but returns the
        // item root itself, so bind always receives the ConstraintLayout rather than the parent;
        // attaching is then done separately by addView.
        View root = inflater.inflate(R.layout.item_order_card_parent_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run viewSuccess, ivEmoji, tvTitle; for example, with ivEmoji absent, tvTitle is
     * never searched and the message names ivEmoji.
     */
    @NonNull
    public static ItemOrderCardParentEndBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.viewSuccess;
            View viewSuccess = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccess == null) {
                break missingId;
            }
            id = R.id.ivEmoji;
            AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; only reached once all three children were
            // found.
            return new ItemOrderCardParentEndBinding((ConstraintLayout) rootView, viewSuccess, ivEmoji, tvTitle);
        }
        // Reached only by a break, so id holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
