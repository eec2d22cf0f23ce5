/*
 * Binds the perk screen layout's views into typed fields for the code that drives that screen.
 * inflate creates the view tree from the layout resource and then calls bind on its root; bind may
 * also be called directly. bind resolves two image views, two text views and the included button
 * layout in that order, building a nested binding for the last. The first view it cannot find
 * stops the process with an exception naming that view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.DialogButtonsBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_offboarding_perk: a perk offered before closing: back, a picture, a title, a subtitle and the two buttons.
 */
public final class FragmentOffboardingPerkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Back control; a separate image view with its own id from ivTop, although both share the same
     * type.
     */
    @NonNull
    public final AppCompatImageView ivBack;
    /**
     * Top picture, looked up second, right after ivBack.
     */
    @NonNull
    public final AppCompatImageView ivTop;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    /**
     * Nested binding for the included button layout.
     */
    @NonNull
    public final DialogButtonsBinding includeCta;

    private FragmentOffboardingPerkBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivTop, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull DialogButtonsBinding includeCta) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTop = ivTop;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.includeCta = includeCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingPerkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffboardingPerkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; adding the root to it happens below and
        // only when asked.
        View root = inflater.inflate(R.layout.fragment_offboarding_perk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingPerkBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Each lookup stores its id first, so a null result leaves id naming exactly the view
            // that failed.
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivTop;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.includeCta;
            View includeCtaView = ViewBindings.findChildViewById(rootView, id);
            if (includeCtaView == null) {
                break missingId;
            }
            // Wraps the included layout's root, found by its include id, in its own binding
            // object.
            DialogButtonsBinding includeCta = DialogButtonsBinding.bind(includeCtaView);
            return new FragmentOffboardingPerkBinding((LinearLayout) rootView, ivBack, ivTop, tvTitle, tvSubtitle, includeCta);
        }
        // getResourceName turns the numeric id into its full resource name for the message; the
        // exception type is NullPointerException even though no null has been dereferenced at this
        // point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
