/*
 * Maps the views of the layout that offers customer service before closing onto typed fields.
 * inflate builds the tree from the layout resource and passes its root to bind; bind can also be
 * called alone on an existing tree. bind finds three plain views, then the root of the included
 * button layout, which it turns into a nested DialogButtonsBinding. If any view is absent it
 * throws, so callers only ever receive an instance whose fields are all set.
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
 * Binds layout fragment_offboarding_contact_yet: the offer to talk to customer service before closing: back, a title, a subtitle and the two buttons.
 */
public final class FragmentOffboardingContactYetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Subtitle view, looked up under its own id after tvTitle.
     */
    @NonNull
    public final AppCompatTextView tvCustomerServiceSubtitle1;
    /**
     * Nested binding over the included button layout; reach its buttons through this object.
     */
    @NonNull
    public final DialogButtonsBinding includeCta;

    private FragmentOffboardingContactYetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvCustomerServiceSubtitle1, @NonNull DialogButtonsBinding includeCta) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvCustomerServiceSubtitle1 = tvCustomerServiceSubtitle1;
        this.includeCta = includeCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingContactYetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffboardingContactYetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToParent false gives the root the parent's layout
        // params but leaves adding it to the following branch.
        View root = inflater.inflate(R.layout.fragment_offboarding_contact_yet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingContactYetBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups run in declaration order, so when several views are missing only the first is
        // named: with ivBack and tvTitle found but tvCustomerServiceSubtitle1 absent, id still
        // holds R.id.tvCustomerServiceSubtitle1 when the block is left.
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvCustomerServiceSubtitle1;
            AppCompatTextView tvCustomerServiceSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerServiceSubtitle1 == null) {
                break missingId;
            }
            id = R.id.includeCta;
            View includeCtaView = ViewBindings.findChildViewById(rootView, id);
            if (includeCtaView == null) {
                break missingId;
            }
            // The included layout's root, not rootView, is what DialogButtonsBinding.bind
            // receives; it runs only after every lookup above has succeeded.
            DialogButtonsBinding includeCta = DialogButtonsBinding.bind(includeCtaView);
            return new FragmentOffboardingContactYetBinding((LinearLayout) rootView, ivBack, tvTitle, tvCustomerServiceSubtitle1, includeCta);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
