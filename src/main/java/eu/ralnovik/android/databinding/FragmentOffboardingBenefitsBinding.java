/*
 * Gives typed access to the views of one inflated layout so callers need no findViewById calls of
 * their own. Either inflate builds the view tree and hands its root to bind, or a caller that
 * already has the tree calls bind directly. bind looks up each required view in a fixed order,
 * wraps the included button layout in its own binding, and either returns a fully filled instance
 * or throws. Fields are final and set only by the private constructor, so an instance never holds
 * a partial set of views.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.DialogButtonsBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_offboarding_benefits: the benefits a member would lose: back, the benefit list and the two buttons.
 */
public final class FragmentOffboardingBenefitsBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it receives to LinearLayout, so a root of any other
     * type fails with a ClassCastException at that cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvBenefits;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * Nested binding built from the root of the included button layout, not a plain view.
     */
    @NonNull
    public final DialogButtonsBinding includeCta;

    private FragmentOffboardingBenefitsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvBenefits, @NonNull TextView tvSubtitle, @NonNull DialogButtonsBinding includeCta) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvBenefits = rvBenefits;
        this.tvSubtitle = tvSubtitle;
        this.includeCta = includeCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not
        // attached; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffboardingBenefitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it, while
        // attaching is left to the next step; when attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_offboarding_benefits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingBenefitsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rvBenefits;
            RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
            if (rvBenefits == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.includeCta;
            View includeCtaView = ViewBindings.findChildViewById(rootView, id);
            if (includeCtaView == null) {
                break missingId;
            }
            DialogButtonsBinding includeCta = DialogButtonsBinding.bind(includeCtaView);
            return new FragmentOffboardingBenefitsBinding((LinearLayout) rootView, ivBack, rvBenefits, tvSubtitle, includeCta);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
