/*
 * Binds the blocked merchant screen's views to fields once, so callers reach the header, subtitle,
 * both lists and the locked group without searching. The inflate overloads build the view tree and
 * pass it to bind. bind checks each id in turn and stops at the first absent one with a
 * NullPointerException that names it. Only bind reaches the private constructor, so a returned
 * instance always has all five views and a ConstraintLayout root.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;

/**
 * Binds layout fragment_block_merchants: the blocked merchant categories: header, a subtitle, the categories that can change and the locked ones.
 */
public final class FragmentBlockMerchantsBinding implements ViewBinding {
    /**
     * Private; getRoot hands it out typed as ConstraintLayout, so callers can use constraint APIs
     * without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final RecyclerView rvUpdatable;
    /**
     * A ConstraintLayout helper that draws nothing itself; a visibility change on it is applied to
     * every view it references in the layout, so the referenced views toggle together.
     */
    @NonNull
    public final Group groupLocked;
    @NonNull
    public final RecyclerView rvLocked;

    private FragmentBlockMerchantsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull AppCompatTextView tvSubtitle, @NonNull RecyclerView rvUpdatable, @NonNull Group groupLocked, @NonNull RecyclerView rvLocked) {
        this.rootView = rootView;
        this.header = header;
        this.tvSubtitle = tvSubtitle;
        this.rvUpdatable = rvUpdatable;
        this.groupLocked = groupLocked;
        this.rvLocked = rvLocked;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlockMerchantsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate: no parent, no attach, so the root's layout attributes
        // are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBlockMerchantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done separately
        // so that attachToParent alone decides it.
        View root = inflater.inflate(R.layout.fragment_block_merchants, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBlockMerchantsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The lookup order fixes which id the error reports: if tvSubtitle and rvLocked are
            // both absent, only tvSubtitle is named.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.rvUpdatable;
            RecyclerView rvUpdatable = ViewBindings.findChildViewById(rootView, id);
            if (rvUpdatable == null) {
                break missingId;
            }
            id = R.id.groupLocked;
            // The helper must carry its own id in the layout like any other view; without it,
            // binding fails at this step even though the group shows nothing.
            Group groupLocked = ViewBindings.findChildViewById(rootView, id);
            if (groupLocked == null) {
                break missingId;
            }
            id = R.id.rvLocked;
            RecyclerView rvLocked = ViewBindings.findChildViewById(rootView, id);
            if (rvLocked == null) {
                break missingId;
            }
            // The root must really be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentBlockMerchantsBinding((ConstraintLayout) rootView, header, tvSubtitle, rvUpdatable, groupLocked, rvLocked);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full resource name, package, type and entry, for example
        // ending in id/groupLocked, so the message identifies the view rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
