/*
 * Collects the thirteen required children of a recap layout into final typed fields. The inflate
 * methods inflate the layout detached, attach it by hand on request and pass it to bind. bind
 * checks each child by id in a fixed order and wraps the progress container in a ProgressBinding
 * as soon as it is found. Only if every lookup succeeds does it cast the root to LinearLayout and
 * call the private constructor. The first failure becomes a NullPointerException naming that id.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_onboarding_recap: the onboarding recap: header, progress, the user and card, the answers, the terms and two buttons.
 */
public final class FragmentOnboardingRecapBinding implements ViewBinding {
    /**
     * Returned by getRoot. It comes from casting bind's argument, so the layout's top element must
     * be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * Not a view: this is the ProgressBinding made from the container with id
     * onboardingProgressBarContainer.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final AppCompatImageView imgUser;
    @NonNull
    public final AppCompatImageView ivCard;
    /**
     * A Space draws nothing, but it is still required. A layout without spaceIvCard fails bind
     * like one missing any other view.
     */
    @NonNull
    public final Space spaceIvCard;
    @NonNull
    public final AppCompatTextView checkFormSubtitle;
    @NonNull
    public final AppCompatTextView checkFormInfo;
    /**
     * This binding sets no adapter on the list. Whatever fills it does so through this reference.
     */
    @NonNull
    public final RecyclerView listInfosRecapItem;
    /**
     * Typed only as View because its lookup asks for a plain View, so any view class in the layout
     * satisfies it.
     */
    @NonNull
    public final View termsBackground;
    @NonNull
    public final AppCompatCheckBox checkTerms;
    @NonNull
    public final AppCompatTextView textTerms;
    /**
     * buttonValidate and btnContinue are separate ids, so they are separate lookups, checked in
     * that order.
     */
    @NonNull
    public final KButton buttonValidate;
    @NonNull
    public final KButton btnContinue;

    /**
     * Private and reached only from bind, which passes every view already null-checked.
     */
    private FragmentOnboardingRecapBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull AppCompatImageView imgUser, @NonNull AppCompatImageView ivCard, @NonNull Space spaceIvCard, @NonNull AppCompatTextView checkFormSubtitle, @NonNull AppCompatTextView checkFormInfo, @NonNull RecyclerView listInfosRecapItem, @NonNull View termsBackground, @NonNull AppCompatCheckBox checkTerms, @NonNull AppCompatTextView textTerms, @NonNull KButton buttonValidate, @NonNull KButton btnContinue) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.imgUser = imgUser;
        this.ivCard = ivCard;
        this.spaceIvCard = spaceIvCard;
        this.checkFormSubtitle = checkFormSubtitle;
        this.checkFormInfo = checkFormInfo;
        this.listInfosRecapItem = listInfosRecapItem;
        this.termsBackground = termsBackground;
        this.checkTerms = checkTerms;
        this.textTerms = textTerms;
        this.buttonValidate = buttonValidate;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingRecapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingRecapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_onboarding_recap, parent, false);
        // Needs a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingRecapBinding bind(@NonNull View rootView) {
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
            // The ProgressBinding is made right after the container is found. Any exception from
            // ProgressBinding.bind therefore happens before imgUser is even looked up.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.imgUser;
            AppCompatImageView imgUser = ViewBindings.findChildViewById(rootView, id);
            if (imgUser == null) {
                break missingId;
            }
            id = R.id.ivCard;
            AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }
            // spaceIvCard is checked after ivCard, so a layout missing both reports ivCard.
            id = R.id.spaceIvCard;
            Space spaceIvCard = ViewBindings.findChildViewById(rootView, id);
            if (spaceIvCard == null) {
                break missingId;
            }
            id = R.id.checkFormSubtitle;
            AppCompatTextView checkFormSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (checkFormSubtitle == null) {
                break missingId;
            }
            id = R.id.checkFormInfo;
            AppCompatTextView checkFormInfo = ViewBindings.findChildViewById(rootView, id);
            if (checkFormInfo == null) {
                break missingId;
            }
            id = R.id.listInfosRecapItem;
            RecyclerView listInfosRecapItem = ViewBindings.findChildViewById(rootView, id);
            if (listInfosRecapItem == null) {
                break missingId;
            }
            id = R.id.termsBackground;
            // Declared as View, so this lookup matches whatever view class carries the id
            // termsBackground.
            View termsBackground = ViewBindings.findChildViewById(rootView, id);
            if (termsBackground == null) {
                break missingId;
            }
            id = R.id.checkTerms;
            AppCompatCheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
            if (checkTerms == null) {
                break missingId;
            }
            id = R.id.textTerms;
            AppCompatTextView textTerms = ViewBindings.findChildViewById(rootView, id);
            if (textTerms == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            KButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The cast comes after the thirteen lookups. A layout with all the ids but a root that
            // is not a LinearLayout throws ClassCastException here, not the missing-view message.
            return new FragmentOnboardingRecapBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, imgUser, ivCard, spaceIvCard, checkFormSubtitle, checkFormInfo, listInfosRecapItem, termsBackground, checkTerms, textTerms, buttonValidate, btnContinue);
        }
        // Reached only after a break, with id holding the failed id. For example, it is checkTerms
        // if every view before it was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
