/*
 * Holds the views of a middle step in an order card's progress track: the connectors above and
 * below, a gradient view, the icon and the title. inflate builds the layout and passes its root to
 * bind, which resolves every child by id and either returns a binding holding all five or throws
 * naming the first missing one. The public final fields are then the only way callers reach these
 * views, so no later lookups are needed.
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
 * Binds layout item_order_card_parent_middle: a middle order step: its icon, title, and the lines to the steps before and after it.
 */
public final class ItemOrderCardParentMiddleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View viewSuccessTop;
    @NonNull
    public final View viewSuccessBottom;
    @NonNull
    public final View viewSuccessGradient;
    @NonNull
    public final AppCompatImageView ivEmoji;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so every instance comes from bind with all five children already found and
     * non-null.
     */
    private ItemOrderCardParentMiddleBinding(@NonNull ConstraintLayout rootView, @NonNull View viewSuccessTop, @NonNull View viewSuccessBottom, @NonNull View viewSuccessGradient, @NonNull AppCompatImageView ivEmoji, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.viewSuccessTop = viewSuccessTop;
        this.viewSuccessBottom = viewSuccessBottom;
        this.viewSuccessGradient = viewSuccessGradient;
        this.ivEmoji = ivEmoji;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderCardParentMiddleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root, not the parent; the
        // optional attach happens afterwards with addView, and bind always works on the item root.
        View root = inflater.inflate(R.layout.item_order_card_parent_middle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderCardParentMiddleBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Order is top, bottom, gradient, icon, title. If viewSuccessGradient is absent, the top
        // and bottom views were found, ivEmoji and tvTitle are never searched, and the exception
        // names viewSuccessGradient.
        missingId: {
            id = R.id.viewSuccessTop;
            View viewSuccessTop = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccessTop == null) {
                break missingId;
            }
            id = R.id.viewSuccessBottom;
            View viewSuccessBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccessBottom == null) {
                break missingId;
            }
            id = R.id.viewSuccessGradient;
            View viewSuccessGradient = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccessGradient == null) {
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
            // Reached only after all five lookups succeeded; the root must be a ConstraintLayout
            // or the cast throws.
            return new ItemOrderCardParentMiddleBinding((ConstraintLayout) rootView, viewSuccessTop, viewSuccessBottom, viewSuccessGradient, ivEmoji, tvTitle);
        }
        // Only a break reaches here, so id is the last id tried, the one whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
