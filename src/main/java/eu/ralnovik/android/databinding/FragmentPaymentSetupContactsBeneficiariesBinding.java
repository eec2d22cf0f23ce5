/*
 * Holds typed references to a ConstraintLayout-rooted screen with a beneficiaries list, an
 * empty-state scroll view with an image and texts, a progress bar, a group and a button. Unlike
 * the layouts that offer inflate, this class provides only bind, so the caller must already hold
 * an inflated view tree. bind checks eight ids through nested null checks. If any is absent,
 * control falls through to a NullPointerException naming that id.
 */
package eu.ralnovik.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_payment_setup_contacts_beneficiaries: the bank-transfer beneficiaries: the list, its empty state, a loader and a button.
 */
public final class FragmentPaymentSetupContactsBeneficiariesBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot gives callers the concrete layout type without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvBeneficiaries;
    @NonNull
    public final NestedScrollView nestedScrollViewEmpty;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final AppCompatTextView tvEmptyTitle;
    @NonNull
    public final AppCompatTextView tvEmptySubtitle;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * A ConstraintLayout Group is a helper whose visibility changes apply to the views it
     * references, so hiding it affects those views.
     */
    @NonNull
    public final Group groupKbutton;
    @NonNull
    public final KButton kbuttonCta;

    private FragmentPaymentSetupContactsBeneficiariesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvBeneficiaries, @NonNull NestedScrollView nestedScrollViewEmpty, @NonNull ImageView ivEmpty, @NonNull AppCompatTextView tvEmptyTitle, @NonNull AppCompatTextView tvEmptySubtitle, @NonNull ProgressBar progressBar, @NonNull Group groupKbutton, @NonNull KButton kbuttonCta) {
        this.rootView = rootView;
        this.rvBeneficiaries = rvBeneficiaries;
        this.nestedScrollViewEmpty = nestedScrollViewEmpty;
        this.ivEmpty = ivEmpty;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvEmptySubtitle = tvEmptySubtitle;
        this.progressBar = progressBar;
        this.groupKbutton = groupKbutton;
        this.kbuttonCta = kbuttonCta;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentSetupContactsBeneficiariesBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when any null check fails, the code after the nest
        // still knows which view was missing.
        int id = R.id.rvBeneficiaries;
        RecyclerView rvBeneficiaries = ViewBindings.findChildViewById(rootView, id);
        // Each nested level runs only when the previous view was found; a failed test skips
        // straight past all inner levels to the throw.
        if (rvBeneficiaries != null) {
            id = R.id.nestedScrollViewEmpty;
            NestedScrollView nestedScrollViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollViewEmpty != null) {
                id = R.id.ivEmpty;
                ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
                if (ivEmpty != null) {
                    id = R.id.tvEmptyTitle;
                    AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvEmptyTitle != null) {
                        id = R.id.tvEmptySubtitle;
                        AppCompatTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvEmptySubtitle != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = R.id.groupKbutton;
                                Group groupKbutton = ViewBindings.findChildViewById(rootView, id);
                                if (groupKbutton != null) {
                                    id = R.id.kbuttonCta;
                                    KButton kbuttonCta = ViewBindings.findChildViewById(rootView, id);
                                    if (kbuttonCta != null) {
                                        // Reached only when all eight lookups succeeded; the cast
                                        // requires the root to be a ConstraintLayout, or
                                        // ClassCastException follows.
                                        return new FragmentPaymentSetupContactsBeneficiariesBinding((ConstraintLayout) rootView, rvBeneficiaries, nestedScrollViewEmpty, ivEmpty, tvEmptyTitle, tvEmptySubtitle, progressBar, groupKbutton, kbuttonCta);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tvEmptyTitle is absent, three earlier lookups have passed and id was last
        // set to R.id.tvEmptyTitle, so that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
