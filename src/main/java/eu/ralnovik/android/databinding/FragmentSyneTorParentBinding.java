/*
 * Binds a layout holding two included parent rows, wrapping each row's root in its own
 * ItemSyneTorParentBinding. Only bind is offered, so callers pass a root they have already
 * inflated. The first include is looked up before the second, and the first one missing is named
 * in the thrown exception.
 */
package eu.ralnovik.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_ask_selection_parent: the teen's ask-a-parent sheet: the rows of the first and second parent.
 */
public final class FragmentSyneTorParentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Built from the included row's root by ItemSyneTorParentBinding.bind, not from views of this
     * layout directly.
     */
    @NonNull
    public final ItemSyneTorParentBinding includeSyneTorParentFirst;
    @NonNull
    public final ItemSyneTorParentBinding includeSyneTorParentSecond;

    private FragmentSyneTorParentBinding(@NonNull LinearLayout rootView, @NonNull ItemSyneTorParentBinding includeSyneTorParentFirst,
            @NonNull ItemSyneTorParentBinding includeSyneTorParentSecond) {
        this.rootView = rootView;
        this.includeSyneTorParentFirst = includeSyneTorParentFirst;
        this.includeSyneTorParentSecond = includeSyneTorParentSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyneTorParentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.includeSyneTorParentFirst;
            // Looked up as a plain View because only its id is needed here; its type is handled by
            // the nested bind call.
            View includeSyneTorParentFirst = ViewBindings.findChildViewById(rootView, id);
            if (includeSyneTorParentFirst == null) {
                break missingId;
            }
            id = R.id.includeSyneTorParentSecond;
            View includeSyneTorParentSecond = ViewBindings.findChildViewById(rootView, id);
            if (includeSyneTorParentSecond == null) {
                break missingId;
            }
            // Each nested bind runs only after both include roots were found, so a missing include
            // is reported with this layout's id.
            return new FragmentSyneTorParentBinding((LinearLayout) rootView, ItemSyneTorParentBinding.bind(includeSyneTorParentFirst),
                    ItemSyneTorParentBinding.bind(includeSyneTorParentSecond));
        }
        // id still holds the include that was not found, for example
        // R.id.includeSyneTorParentSecond when only the first exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
