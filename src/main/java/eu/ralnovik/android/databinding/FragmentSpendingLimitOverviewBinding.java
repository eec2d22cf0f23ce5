/*
 * Holds the seventeen views of a child's spending limits screen under a CoordinatorLayout root.
 * inflate builds the tree and passes its root to bind. bind finds each child by id in a fixed
 * order, from the app bar down to the last button. It then hands them all to the private
 * constructor, or throws naming the first id that was not found. The fields are final and set only
 * there, so callers read them directly for as long as the binding lives.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KLimitCell;
import eu.ralnovik.android.designsystem.KProgressBar;

/**
 * Binds layout fragment_spending_limit_overview: the spending limits of a child: app bar with toolbar and avatar, the teen's spending and its bar, the two limit cells, the options and the KYC prompt.
 */
public final class FragmentSpendingLimitOverviewBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as CoordinatorLayout so callers can use coordinator
     * features without casting.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final AppCompatImageView btnInfo;
    /**
     * A container; like every other field it is found by searching from the root, so nesting views
     * inside it does not change how bind reaches them.
     */
    @NonNull
    public final LinearLayout groupManage;
    @NonNull
    public final NestedScrollView layoutSpendingLimit;
    @NonNull
    public final AppCompatTextView tvSpendingTeen;
    @NonNull
    public final AppCompatTextView tvSpendingMaxTeen;
    /**
     * Wraps progressBar; both are looked up separately, so hiding this group and setting the bar
     * are independent calls on two fields.
     */
    @NonNull
    public final LinearLayout groupProgressBar;
    @NonNull
    public final KProgressBar progressBar;
    @NonNull
    public final KLimitCell limitSpending;
    @NonNull
    public final KLimitCell limitAtm;
    @NonNull
    public final RecyclerView rvSpendingOption;
    /**
     * Container for the KYC prompt; tvKycMsg and btnKyc are bound as their own fields rather than
     * reached through this layout.
     */
    @NonNull
    public final LinearLayout layoutKyc;
    @NonNull
    public final AppCompatTextView tvKycMsg;
    @NonNull
    public final KButton btnKyc;

    /**
     * Looked up last in bind, so it is reported missing only when all sixteen earlier views exist.
     */
    @NonNull
    public final KButton btnLormeLia;

    /**
     * Private: bind is the only caller, and it passes arguments in the same order as the fields
     * are declared, which must be kept when a view is added.
     */
    private FragmentSpendingLimitOverviewBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull AvatarView avatar, @NonNull AppCompatImageView btnInfo, @NonNull LinearLayout groupManage, @NonNull NestedScrollView layoutSpendingLimit, @NonNull AppCompatTextView tvSpendingTeen, @NonNull AppCompatTextView tvSpendingMaxTeen, @NonNull LinearLayout groupProgressBar, @NonNull KProgressBar progressBar, @NonNull KLimitCell limitSpending, @NonNull KLimitCell limitAtm, @NonNull RecyclerView rvSpendingOption, @NonNull LinearLayout layoutKyc, @NonNull AppCompatTextView tvKycMsg, @NonNull KButton btnKyc, @NonNull KButton btnLormeLia) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.btnInfo = btnInfo;
        this.groupManage = groupManage;
        this.layoutSpendingLimit = layoutSpendingLimit;
        this.tvSpendingTeen = tvSpendingTeen;
        this.tvSpendingMaxTeen = tvSpendingMaxTeen;
        this.groupProgressBar = groupProgressBar;
        this.progressBar = progressBar;
        this.limitSpending = limitSpending;
        this.limitAtm = limitAtm;
        this.rvSpendingOption = rvSpendingOption;
        this.layoutKyc = layoutKyc;
        this.tvKycMsg = tvKycMsg;
        this.btnKyc = btnKyc;
        this.btnLormeLia = btnLormeLia;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same root instance that was passed to bind, not a copy or a new lookup.
        return rootView;
    }

    @NonNull
    public static FragmentSpendingLimitOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params come from nowhere and the caller
        // decides where it is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpendingLimitOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects; passing
        // the parent still lets the inflater build matching layout params.
        View root = inflater.inflate(R.layout.fragment_spending_limit_overview, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpendingLimitOverviewBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Each step stores the id before the lookup, so a break leaves id naming the view that
        // failed. For instance, if appBar through avatar exist but btnInfo does not, the error
        // names btnInfo and no later id is tried.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.btnInfo;
            AppCompatImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }
            id = R.id.groupManage;
            LinearLayout groupManage = ViewBindings.findChildViewById(rootView, id);
            if (groupManage == null) {
                break missingId;
            }
            id = R.id.layoutSpendingLimit;
            NestedScrollView layoutSpendingLimit = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpendingLimit == null) {
                break missingId;
            }
            id = R.id.tvSpendingTeen;
            AppCompatTextView tvSpendingTeen = ViewBindings.findChildViewById(rootView, id);
            if (tvSpendingTeen == null) {
                break missingId;
            }
            id = R.id.tvSpendingMaxTeen;
            AppCompatTextView tvSpendingMaxTeen = ViewBindings.findChildViewById(rootView, id);
            if (tvSpendingMaxTeen == null) {
                break missingId;
            }
            id = R.id.groupProgressBar;
            LinearLayout groupProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (groupProgressBar == null) {
                break missingId;
            }
            id = R.id.progressBar;
            KProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // limitSpending and limitAtm share the type KLimitCell, so only the id tells them
            // apart; swapping the two ids in the layout would swap the fields without any error
            // here.
            id = R.id.limitSpending;
            KLimitCell limitSpending = ViewBindings.findChildViewById(rootView, id);
            if (limitSpending == null) {
                break missingId;
            }
            id = R.id.limitAtm;
            KLimitCell limitAtm = ViewBindings.findChildViewById(rootView, id);
            if (limitAtm == null) {
                break missingId;
            }
            id = R.id.rvSpendingOption;
            RecyclerView rvSpendingOption = ViewBindings.findChildViewById(rootView, id);
            if (rvSpendingOption == null) {
                break missingId;
            }
            id = R.id.layoutKyc;
            LinearLayout layoutKyc = ViewBindings.findChildViewById(rootView, id);
            if (layoutKyc == null) {
                break missingId;
            }
            id = R.id.tvKycMsg;
            AppCompatTextView tvKycMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvKycMsg == null) {
                break missingId;
            }
            id = R.id.btnKyc;
            KButton btnKyc = ViewBindings.findChildViewById(rootView, id);
            if (btnKyc == null) {
                break missingId;
            }
            id = R.id.btnLormeLia;
            KButton btnLormeLia = ViewBindings.findChildViewById(rootView, id);
            if (btnLormeLia == null) {
                break missingId;
            }
            // Casts the root to CoordinatorLayout; a layout whose root has another type fails here
            // with ClassCastException after every child lookup has succeeded.
            return new FragmentSpendingLimitOverviewBinding((CoordinatorLayout) rootView, appBar, toolbar, avatar, btnInfo, groupManage, layoutSpendingLimit, tvSpendingTeen, tvSpendingMaxTeen, groupProgressBar, progressBar, limitSpending, limitAtm, rvSpendingOption, layoutKyc, tvKycMsg, btnKyc, btnLormeLia);
        }
        // Reached only through a break, so id is always one of the ids assigned above and resolves
        // to a name such as package:id/tvKycMsg.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with the view's resource name, so a mismatch between layout and
        // binding shows which id to check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
