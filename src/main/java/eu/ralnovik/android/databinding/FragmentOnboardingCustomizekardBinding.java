/*
 * Exposes the views of the card-name onboarding layout as typed fields for a caller that fills in
 * or reads the name. Both inflate methods inflate the layout without attaching it and then call
 * bind; bind can also be given a root inflated elsewhere. bind fetches seven required children in
 * a fixed order and turns the progress container into a ProgressBinding straight after finding it.
 * It builds the instance only when no child was absent; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressBinding;
import androidx.constraintlayout.widget.Guideline;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_onboarding_customizekard: the card name step: header, progress, the card with its name field and a button.
 */
public final class FragmentOnboardingCustomizekardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is filled by casting bind's argument, so that argument must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final ConstraintLayout backgroundCard;
    @NonNull
    public final AppCompatEditText editCardName;
    @NonNull
    public final KButton buttonValidate;
    /**
     * A Guideline is a constraint helper, but it is looked up and null-checked like the visible
     * views. Removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout contentLayout;

    private FragmentOnboardingCustomizekardBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull ConstraintLayout backgroundCard, @NonNull AppCompatEditText editCardName, @NonNull KButton buttonValidate, @NonNull Guideline guideline, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.backgroundCard = backgroundCard;
        this.editCardName = editCardName;
        this.buttonValidate = buttonValidate;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingCustomizekardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingCustomizekardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only shapes the layout
        // params. Attaching happens in the branch below.
        View root = inflater.inflate(R.layout.fragment_onboarding_customizekard, parent, false);
        // A null parent combined with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingCustomizekardBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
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
            // The container is wrapped before backgroundCard is looked up, so exceptions from
            // ProgressBinding.bind come ahead of the later lookups.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.backgroundCard;
            ConstraintLayout backgroundCard = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCard == null) {
                break missingId;
            }
            id = R.id.editCardName;
            AppCompatEditText editCardName = ViewBindings.findChildViewById(rootView, id);
            if (editCardName == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // Lookup order decides the message. A layout missing both guideline and contentLayout
            // reports guideline, because it is reached first.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The root is cast here, after all lookups. A root that is not a LinearLayout ends in
            // ClassCastException, not the missing-view message.
            return new FragmentOnboardingCustomizekardBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, backgroundCard, editCardName, buttonValidate, guideline, contentLayout);
        }
        // Runs only after a break. id still holds the value set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
