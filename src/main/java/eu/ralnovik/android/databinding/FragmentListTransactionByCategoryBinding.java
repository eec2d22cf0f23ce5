/*
 * Wraps one inflated layout tree and keeps a typed reference to the root LinearLayout and to each
 * of its six required child views. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated tree straight to bind.
 * bind resolves every id in a fixed order and builds the instance only when all six are present,
 * so a constructed binding never holds a null field. Otherwise it throws, naming the first id that
 * was absent.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_list_transaction_by_category: the transactions of one category: header, the list, a loader, a reload row and the first top-up prompt.
 */
public final class FragmentListTransactionByCategoryBinding implements ViewBinding {
    /**
     * Root of the tree. Callers reach it only through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout commonReload;
    @NonNull
    public final LinearLayout firstTopUpLayout;
    @NonNull
    public final KButton reloadTopUps;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private FragmentListTransactionByCategoryBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull RecyclerView list, @NonNull ProgressBar progressBar, @NonNull LinearLayout commonReload, @NonNull LinearLayout firstTopUpLayout, @NonNull KButton reloadTopUps) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.list = list;
        this.progressBar = progressBar;
        this.commonReload = commonReload;
        this.firstTopUpLayout = firstTopUpLayout;
        this.reloadTopUps = reloadTopUps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListTransactionByCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListTransactionByCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the returned view is the
        // layout's own root and not the parent. A given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_list_transaction_by_category, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because the view is added to it here by
            // hand.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListTransactionByCategoryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Each id is set before its lookup, so a break reports exactly that view. headerView
            // is checked first and reloadTopUps last.
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.commonReload;
            LinearLayout commonReload = ViewBindings.findChildViewById(rootView, id);
            if (commonReload == null) {
                break missingId;
            }
            id = R.id.firstTopUpLayout;
            LinearLayout firstTopUpLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstTopUpLayout == null) {
                break missingId;
            }
            id = R.id.reloadTopUps;
            KButton reloadTopUps = ViewBindings.findChildViewById(rootView, id);
            if (reloadTopUps == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. Any other root type fails
            // here with a ClassCastException rather than the missing-view error.
            return new FragmentListTransactionByCategoryBinding((LinearLayout) rootView, headerView, list, progressBar, commonReload, firstTopUpLayout, reloadTopUps);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
