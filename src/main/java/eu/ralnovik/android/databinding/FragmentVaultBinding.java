/*
 * Gives typed, non-null access to six views of R.layout.fragment_vault: two scroll containers, the
 * balance text, the vault list and two buttons. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order and then either builds the binding or throws, naming the first
 * view it could not find. The constructor is private, so every binding comes from bind, and each
 * field is set once to a view inside the root that getRoot returns.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_vault: the vaults tab: the balance and list of vaults, or the empty state with its create button.
 */
public final class FragmentVaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * bind requires both vaultLayout and emptyLayout, so the layout must contain both containers
     * at the same time.
     */
    @NonNull
    public final NestedScrollView vaultLayout;
    @NonNull
    public final AppCompatTextView tvBalance;
    @NonNull
    public final RecyclerView rvVault;
    @NonNull
    public final KButton btnCreateVault;
    @NonNull
    public final NestedScrollView emptyLayout;
    @NonNull
    public final KButton btnCreate;

    /**
     * Private: every instance comes from bind, which has already checked each view for null.
     */
    private FragmentVaultBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView vaultLayout, @NonNull AppCompatTextView tvBalance, @NonNull RecyclerView rvVault, @NonNull KButton btnCreateVault, @NonNull NestedScrollView emptyLayout, @NonNull KButton btnCreate) {
        this.rootView = rootView;
        this.vaultLayout = vaultLayout;
        this.tvBalance = tvBalance;
        this.rvVault = rvVault;
        this.btnCreateVault = btnCreateVault;
        this.emptyLayout = emptyLayout;
        this.btnCreate = btnCreate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's own
        // layout attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs,
        // while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_vault, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The order decides the message when several views are absent: with tvBalance and
            // btnCreate both gone, the block stops at tvBalance and reports it.
            id = R.id.vaultLayout;
            NestedScrollView vaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (vaultLayout == null) {
                break missingId;
            }
            id = R.id.tvBalance;
            AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }
            id = R.id.rvVault;
            RecyclerView rvVault = ViewBindings.findChildViewById(rootView, id);
            if (rvVault == null) {
                break missingId;
            }
            id = R.id.btnCreateVault;
            KButton btnCreateVault = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateVault == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.btnCreate;
            KButton btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root; any other root throws ClassCastException,
            // and only after all six lookups have succeeded.
            return new FragmentVaultBinding((ConstraintLayout) rootView, vaultLayout, tvBalance, rvVault, btnCreateVault, emptyLayout, btnCreate);
        }
        // getResourceName turns the numeric id into a name in package:id/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
