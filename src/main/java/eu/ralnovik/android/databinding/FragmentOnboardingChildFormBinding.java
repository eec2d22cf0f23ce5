/*
 * Binds the child identity form layout into typed fields. inflate builds the view tree and
 * forwards its root to bind; bind can also run on a tree built elsewhere. bind resolves the
 * header, the included progress layout, the info text, three input fields, the validate button and
 * the scroll view in that order. The progress layout becomes a nested binding as soon as its root
 * is found, before the remaining lookups, and the first missing view ends binding with an
 * exception naming it.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressBinding;
import androidx.core.widget.NestedScrollView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_onboarding_child_form: the child's identity form: header, progress, an explanation, the fields and a button.
 */
public final class FragmentOnboardingChildFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Header view found by id like the other children.
     */
    @NonNull
    public final HeaderView headerView;
    /**
     * Nested binding over the included progress layout; bind creates it as soon as that layout's
     * root is found, before tvInfo is looked up.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final AppCompatTextView tvInfo;
    /**
     * Three input fields of the same type, each with its own id and checked separately.
     */
    @NonNull
    public final KTextInputEditText firstname;
    @NonNull
    public final KTextInputEditText lastname;
    @NonNull
    public final KTextInputEditText birthday;
    @NonNull
    public final KButton buttonValidate;
    /**
     * Scroll view, looked up last even though nested views such as the fields may sit inside it;
     * findChildViewById searches the whole tree below rootView, so lookup order does not depend on
     * nesting.
     */
    @NonNull
    public final NestedScrollView scrollView3;

    private FragmentOnboardingChildFormBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull AppCompatTextView tvInfo, @NonNull KTextInputEditText firstname, @NonNull KTextInputEditText lastname, @NonNull KTextInputEditText birthday, @NonNull KButton buttonValidate, @NonNull NestedScrollView scrollView3) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.tvInfo = tvInfo;
        this.firstname = firstname;
        this.lastname = lastname;
        this.birthday = birthday;
        this.buttonValidate = buttonValidate;
        this.scrollView3 = scrollView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingChildFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingChildFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed for layout params only; it must be non-null when attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_onboarding_child_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingChildFormBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Eight lookups follow in order; the first one that returns null ends the block with id
        // still naming that view.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.onboardingProgressBarContainer;
            View onboardingProgressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBarContainerView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if tvInfo or any later view is missing, this
            // nested binding has already been built and is then discarded when the exception is
            // thrown.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.firstname;
            KTextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
            if (firstname == null) {
                break missingId;
            }
            id = R.id.lastname;
            KTextInputEditText lastname = ViewBindings.findChildViewById(rootView, id);
            if (lastname == null) {
                break missingId;
            }
            id = R.id.birthday;
            KTextInputEditText birthday = ViewBindings.findChildViewById(rootView, id);
            if (birthday == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            id = R.id.scrollView3;
            // Cast to NestedScrollView on assignment, so a view of another type under this id
            // throws ClassCastException before the null check.
            NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView3 == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, which matches the field order
            // rather than lookup order: scrollView3 was found last and is passed last.
            return new FragmentOnboardingChildFormBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, tvInfo, firstname, lastname, birthday, buttonValidate, scrollView3);
        }
        // The id left by the failed lookup is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
