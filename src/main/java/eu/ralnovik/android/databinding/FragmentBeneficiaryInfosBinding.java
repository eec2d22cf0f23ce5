/*
 * Gives typed, direct access to the views of the beneficiary details screen, so callers need no
 * repeated id lookups. Both inflate overloads end in bind. bind resolves the header, the list and
 * the two buttons by id, in a fixed order, and throws on the first one it cannot find. Because the
 * constructor is private and only bind calls it, every instance holds all four views plus its
 * LinearLayout root.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_beneficiary_infos: a beneficiary's details: header, the details list, edit and delete.
 */
public final class FragmentBeneficiaryInfosBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the concrete LinearLayout type
     * instead of a plain View.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final RecyclerView rvInfos;
    @NonNull
    public final KButton kbuttonEdit;
    @NonNull
    public final KButton kbuttonDelete;

    /**
     * Only bind calls this, and bind passes only lookups that returned non-null, so none of the
     * public fields can be null.
     */
    private FragmentBeneficiaryInfosBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull RecyclerView rvInfos, @NonNull KButton kbuttonEdit, @NonNull KButton kbuttonDelete) {
        this.rootView = rootView;
        this.header = header;
        this.rvInfos = rvInfos;
        this.kbuttonEdit = kbuttonEdit;
        this.kbuttonDelete = kbuttonDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBeneficiaryInfosBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is built detached, so its layout_width and similar
        // attributes have no container to resolve against. Use the three-argument form when the
        // target container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBeneficiaryInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, then adds the view by hand below; passing
        // parent still lets the inflater build layout params that suit it.
        View root = inflater.inflate(R.layout.fragment_beneficiary_infos, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBeneficiaryInfosBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when both the header and rvInfos are missing, the
            // message names the header.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.rvInfos;
            RecyclerView rvInfos = ViewBindings.findChildViewById(rootView, id);
            if (rvInfos == null) {
                break missingId;
            }
            id = R.id.kbuttonEdit;
            KButton kbuttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonEdit == null) {
                break missingId;
            }
            id = R.id.kbuttonDelete;
            KButton kbuttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonDelete == null) {
                break missingId;
            }
            // Throws ClassCastException if bind is handed a view whose type is not LinearLayout.
            return new FragmentBeneficiaryInfosBinding((LinearLayout) rootView, header, rvInfos, kbuttonEdit, kbuttonDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
