/*
 * Gives typed access to the tvTitle, tvSubtitle and tvCta text views of
 * R.layout.item_garta_tix_faq. inflate builds the layout detached, adds it to parent only when
 * attachToParent is true, and passes its root to bind. bind requires all three views and otherwise
 * throws with the first id it could not find.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout item_garta_tix_faq: one FAQ entry: a title, a text and an underlined link.
 */
public final class ItemGartaTixFaqBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvCta;

    /**
     * Private: only bind creates instances, after each view has been found.
     */
    private ItemGartaTixFaqBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvCta) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCta = tvCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGartaTixFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no layout params built from them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGartaTixFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false builds layout params from that parent but
        // leaves attaching to the caller.
        View root = inflater.inflate(R.layout.item_garta_tix_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGartaTixFaqBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Order matters only for the message: with tvTitle and tvCta both absent, tvTitle is
            // reported.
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
            id = R.id.tvCta;
            AppCompatTextView tvCta = ViewBindings.findChildViewById(rootView, id);
            if (tvCta == null) {
                break missingId;
            }
            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new ItemGartaTixFaqBinding((LinearLayout) rootView, tvTitle, tvSubtitle, tvCta);
        }
        // getResourceName gives the full package:id/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
