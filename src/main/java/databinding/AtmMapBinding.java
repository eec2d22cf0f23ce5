/*
 * Builds a typed handle on the ATM map layout. inflate creates the view tree, then bind looks up
 * each of its seven required children by id and hands them, with the CoordinatorLayout root, to
 * the private constructor. The lookups run in a fixed order inside a labelled block. The first
 * missing view jumps out with id still holding its resource id, which becomes the name in the
 * thrown NullPointerException. Callers read the views through the public final fields, and getRoot
 * returns the root to be shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout activity_atm_map: the ATM map with its buttons, loader, no-result card and ATM pager.
 */
public final class AtmMapBinding implements ViewBinding {
    /**
     * Kept private and exposed only as the CoordinatorLayout through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageView btnLocation;

    @NonNull
    public final KButton btnSearch;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final CardView cvNoResult;

    @NonNull
    public final AppCompatTextView tvEmptySubtitle;

    @NonNull
    public final ViewPager2 listAtm;

    /**
     * Only reached from bind after every lookup has succeeded, so each field is non-null.
     */
    private AtmMapBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnLocation, @NonNull KButton btnSearch, @NonNull ProgressBar loader, @NonNull CardView cvNoResult, @NonNull AppCompatTextView tvEmptySubtitle, @NonNull ViewPager2 listAtm) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLocation = btnLocation;
        this.btnSearch = btnSearch;
        this.loader = loader;
        this.cvNoResult = cvNoResult;
        this.tvEmptySubtitle = tvEmptySubtitle;
        this.listAtm = listAtm;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AtmMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AtmMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but never attaches here, so the explicit addView below
        // is the only attach. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_atm_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AtmMapBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.btnBack;
            // findChildViewById searches below the root. The generic return type is inferred from
            // the variable, so a view of another class under this id fails with ClassCastException
            // rather than returning null.
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnLocation;
            AppCompatImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnLocation == null) {
                break missingId;
            }
            id = R.id.btnSearch;
            KButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.cvNoResult;
            CardView cvNoResult = ViewBindings.findChildViewById(rootView, id);
            if (cvNoResult == null) {
                break missingId;
            }
            id = R.id.tvEmptySubtitle;
            AppCompatTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptySubtitle == null) {
                break missingId;
            }
            id = R.id.listAtm;
            ViewPager2 listAtm = ViewBindings.findChildViewById(rootView, id);
            if (listAtm == null) {
                break missingId;
            }
            // The root cast assumes the layout's top view is a CoordinatorLayout.
            return new AtmMapBinding((CoordinatorLayout) rootView, btnBack, btnLocation, btnSearch, loader, cvNoResult, tvEmptySubtitle, listAtm);
        }
        // Turns the numeric id into its full resource name, e.g. package:id/listAtm when the
        // seventh lookup fails, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
