/*
 * Gives typed access to an onboarding screen with two text fields, built on a ScrollView root.
 * Each inflate call inflates the layout detached and hands the root to bind, which can also be
 * used on a root inflated elsewhere. bind looks up eight children in order and keeps the progress
 * container as a plain View during the search. It wraps that container with ProgressBinding.bind
 * only inside the final constructor call. A missing child ends the search and is reported as a
 * NullPointerException carrying its resource name.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import app.binding.ProgressBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_onboarding_double_edit_field: an onboarding step with two text fields: header, an explanation, the fields, a hint bubble and a button.
 */
public final class FragmentOnboardingDoubleEditFieldBinding implements ViewBinding {
    /**
     * bind casts its argument to ScrollView, so the layout's top element must be a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * The binding of the included progress layout rather than a view. It is built by
     * ProgressBinding.bind from the container found by id.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final AppCompatTextView tvInfo;
    /**
     * edTop and edBottom have the same type and are told apart only by id. Swapping the two ids in
     * the layout would swap them here without any error.
     */
    @NonNull
    public final KTextInputEditText edTop;
    @NonNull
    public final KTextInputEditText edBottom;
    @NonNull
    public final AppCompatTextView bubbleText;
    @NonNull
    public final KButton buttonValidate;
    @NonNull
    public final FrameLayout cardContainer;

    private FragmentOnboardingDoubleEditFieldBinding(@NonNull ScrollView rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull AppCompatTextView tvInfo, @NonNull KTextInputEditText edTop, @NonNull KTextInputEditText edBottom, @NonNull AppCompatTextView bubbleText, @NonNull KButton buttonValidate, @NonNull FrameLayout cardContainer) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.tvInfo = tvInfo;
        this.edTop = edTop;
        this.edBottom = edBottom;
        this.bubbleText = bubbleText;
        this.buttonValidate = buttonValidate;
        this.cardContainer = cardContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingDoubleEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingDoubleEditFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_onboarding_double_edit_field, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingDoubleEditFieldBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.onboardingProgressBarContainer;
            // Kept as a raw View here. Its ProgressBinding is made only at the return, after all
            // later lookups have passed.
            View onboardingProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBarContainer == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.edTop;
            KTextInputEditText edTop = ViewBindings.findChildViewById(rootView, id);
            if (edTop == null) {
                break missingId;
            }
            id = R.id.edBottom;
            KTextInputEditText edBottom = ViewBindings.findChildViewById(rootView, id);
            if (edBottom == null) {
                break missingId;
            }
            id = R.id.bubbleText;
            AppCompatTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
            if (bubbleText == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // This is the last lookup, so a missing cardContainer means every other view was found
            // first.
            id = R.id.cardContainer;
            FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }
            // Java evaluates arguments left to right, so the ScrollView cast runs before
            // ProgressBinding.bind. A wrong root type therefore fails first, with
            // ClassCastException.
            return new FragmentOnboardingDoubleEditFieldBinding((ScrollView) rootView, headerView, ProgressBinding.bind(onboardingProgressBarContainer), tvInfo, edTop, edBottom, bubbleText, buttonValidate, cardContainer);
        }
        // Only reached by a break, and id names the first view not found. For example, it is
        // bubbleText when tvInfo, edTop and edBottom were present but bubbleText was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
