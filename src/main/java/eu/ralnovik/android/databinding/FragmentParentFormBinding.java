/*
 * Wraps a layout holding a header, a progress area bound through its own ProgressBinding, a scroll
 * view, six text input fields, a plain view and a validate button. inflate builds the view tree
 * and hands it to bind. bind resolves each id in a fixed order and stops at the first one not
 * found, throwing a NullPointerException that names it; otherwise it fills every field through the
 * private constructor. The fields are final, so the references stay the ones found at bind time.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import app.binding.ProgressBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_parent_form: the parent's identity form: header, the fields and a button.
 */
public final class FragmentParentFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * Holds a nested binding object, not a View, built from the view found under the
     * onboardingProgressBarContainer id.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final KTextInputEditText edFirstName;
    @NonNull
    public final KTextInputEditText edLastName;
    @NonNull
    public final KTextInputEditText edBirthday;
    @NonNull
    public final KTextInputEditText edBirthPlace;
    @NonNull
    public final KTextInputEditText edEmail;
    @NonNull
    public final KTextInputEditText edPromoCode;
    /**
     * Typed as a plain View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View viewTouchInterceptorReferralCode;
    @NonNull
    public final KButton buttonValidate;

    private FragmentParentFormBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull NestedScrollView nestedScrollView, @NonNull KTextInputEditText edFirstName, @NonNull KTextInputEditText edLastName, @NonNull KTextInputEditText edBirthday, @NonNull KTextInputEditText edBirthPlace, @NonNull KTextInputEditText edEmail, @NonNull KTextInputEditText edPromoCode, @NonNull View viewTouchInterceptorReferralCode, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.nestedScrollView = nestedScrollView;
        this.edFirstName = edFirstName;
        this.edLastName = edLastName;
        this.edBirthday = edBirthday;
        this.edBirthPlace = edBirthPlace;
        this.edEmail = edEmail;
        this.edPromoCode = edPromoCode;
        this.viewTouchInterceptorReferralCode = viewTouchInterceptorReferralCode;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParentFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for an unattached inflation with no parent; the caller adds getRoot() to a
        // container itself if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only its layout params here, and attaching separately keeps the
        // inflated root, not the parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.fragment_parent_form, parent, false);
        // A true flag with a null parent fails at addView, so callers pass a container whenever
        // they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParentFormBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.onboardingProgressBarContainer;
            // Looked up as a plain View because it is the root of an included layout, which is
            // then wrapped by ProgressBinding.bind.
            View onboardingProgressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBarContainerView == null) {
                break missingId;
            }
            // The nested binding is built here, before the later lookups, so any failure inside it
            // comes before the remaining ids are checked; for example, a missing nestedScrollView
            // is reported only after this call has returned.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.edFirstName;
            KTextInputEditText edFirstName = ViewBindings.findChildViewById(rootView, id);
            if (edFirstName == null) {
                break missingId;
            }
            id = R.id.edLastName;
            KTextInputEditText edLastName = ViewBindings.findChildViewById(rootView, id);
            if (edLastName == null) {
                break missingId;
            }
            id = R.id.edBirthday;
            KTextInputEditText edBirthday = ViewBindings.findChildViewById(rootView, id);
            if (edBirthday == null) {
                break missingId;
            }
            id = R.id.edBirthPlace;
            KTextInputEditText edBirthPlace = ViewBindings.findChildViewById(rootView, id);
            if (edBirthPlace == null) {
                break missingId;
            }
            id = R.id.edEmail;
            KTextInputEditText edEmail = ViewBindings.findChildViewById(rootView, id);
            if (edEmail == null) {
                break missingId;
            }
            id = R.id.edPromoCode;
            KTextInputEditText edPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (edPromoCode == null) {
                break missingId;
            }
            id = R.id.viewTouchInterceptorReferralCode;
            View viewTouchInterceptorReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (viewTouchInterceptorReferralCode == null) {
                break missingId;
            }
            // This is the last lookup, so reaching the constructor means all eleven child ids were
            // found.
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; another root type throws
            // ClassCastException.
            return new FragmentParentFormBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, nestedScrollView, edFirstName, edLastName, edBirthday, edBirthPlace, edEmail, edPromoCode, viewTouchInterceptorReferralCode, buttonValidate);
        }
        // Worked case: if edEmail is absent, id still holds R.id.edEmail after the break, so the
        // message ends with that view's resource name, one ending in :id/edEmail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
