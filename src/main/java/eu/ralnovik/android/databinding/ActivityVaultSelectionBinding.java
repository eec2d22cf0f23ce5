/*
 * Holds the activity_vault_selection CoordinatorLayout root and four required children: the app
 * bar, the header toolbar, the vault RecyclerView and the empty-state text. inflate inflates
 * without attaching, adds the root to the parent on request, then calls bind. bind looks the
 * children up by id in a fixed order and builds the binding only when all four are found. The
 * first one missing stops the search and raises NullPointerException naming it, so no binding ever
 * holds a null field.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_vault_selection: the vault selection: an app bar with its toolbar and the vault list.
 */
public final class ActivityVaultSelectionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar header;
    @NonNull
    public final RecyclerView rvVault;
    /**
     * Part of the same layout as rvVault; the binding only exposes both views and shows or hides
     * neither.
     */
    @NonNull
    public final AppCompatTextView emptyText;

    private ActivityVaultSelectionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar header, @NonNull RecyclerView rvVault, @NonNull AppCompatTextView emptyText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.header = header;
        this.rvVault = rvVault;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVaultSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVaultSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and addView below attaches the root, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_vault_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVaultSelectionBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups run appBar, header, rvVault, emptyText, each among the root's descendants; for
        // example, with appBar and header found but rvVault missing, the break leaves id at
        // R.id.rvVault and emptyText is never searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.header;
            Toolbar header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.rvVault;
            RecyclerView rvVault = ViewBindings.findChildViewById(rootView, id);
            if (rvVault == null) {
                break missingId;
            }
            id = R.id.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when
            // all four children were found.
            return new ActivityVaultSelectionBinding((CoordinatorLayout) rootView, appBar, header, rvVault, emptyText);
        }
        // Only the first missing view is reported, so a layout lacking two of these ids needs two
        // runs to show both.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
