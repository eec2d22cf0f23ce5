/*
 * Wraps one inflated onboarding layout and hands out its views as typed final fields. A caller
 * either uses one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order and
 * wraps the progress container in its own ProgressBinding. Only when all nine lookups succeed does
 * it call the private constructor, which stores the references unchanged. The first absent view
 * stops the search and becomes the NullPointerException message, so every view field of a built
 * instance is non-null.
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
import androidx.viewpager2.widget.ViewPager2;
import app.binding.ProgressBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_onboarding_customizecolor: the card colour step: header, progress, the card pager with its three dots, a loader, a link and a button.
 */
public final class FragmentOnboardingCustomizecolorBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot. bind fills it by casting the view it was given, so
     * the layout's top element has to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * This is not a view. It is the binding of the included progress layout, built by
     * ProgressBinding.bind from the view with id onboardingProgressBarContainer.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final ViewPager2 cardColorViewPager;
    @NonNull
    public final AppCompatImageView tabCardBlack;
    @NonNull
    public final AppCompatImageView tabCardSilver;
    @NonNull
    public final AppCompatImageView tabCardPink;
    @NonNull
    public final AppCompatImageView ivLoader;
    @NonNull
    public final AppCompatTextView btnCardMissing;
    @NonNull
    public final KButton buttonValidate;

    /**
     * Private, so bind is the only caller. bind passes views already checked for null, in the same
     * order as the fields.
     */
    private FragmentOnboardingCustomizecolorBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull ViewPager2 cardColorViewPager, @NonNull AppCompatImageView tabCardBlack, @NonNull AppCompatImageView tabCardSilver, @NonNull AppCompatImageView tabCardPink, @NonNull AppCompatImageView ivLoader, @NonNull AppCompatTextView btnCardMissing, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.cardColorViewPager = cardColorViewPager;
        this.tabCardBlack = tabCardBlack;
        this.tabCardSilver = tabCardSilver;
        this.tabCardPink = tabCardPink;
        this.ivLoader = ivLoader;
        this.btnCardMissing = btnCardMissing;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingCustomizecolorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingCustomizecolorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can produce layout params that fit it.
        // attachToRoot stays false and the view is added by hand below, so one path serves both
        // values of attachToParent.
        View root = inflater.inflate(R.layout.fragment_onboarding_customizecolor, parent, false);
        // Passing true needs a non-null parent, since addView is called on it. The one-argument
        // inflate passes null and false, so it never enters this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingCustomizecolorBinding bind(@NonNull View rootView) {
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
            // The container is wrapped as soon as it is found, before the pager and the later
            // views are looked up. Any exception from ProgressBinding.bind therefore comes before
            // those lookups run.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.cardColorViewPager;
            ViewPager2 cardColorViewPager = ViewBindings.findChildViewById(rootView, id);
            if (cardColorViewPager == null) {
                break missingId;
            }
            id = R.id.tabCardBlack;
            AppCompatImageView tabCardBlack = ViewBindings.findChildViewById(rootView, id);
            if (tabCardBlack == null) {
                break missingId;
            }
            // The three dots are separate image views with their own ids. For example, a layout
            // missing only tabCardSilver passes the black dot and stops here, with id set to
            // tabCardSilver.
            id = R.id.tabCardSilver;
            AppCompatImageView tabCardSilver = ViewBindings.findChildViewById(rootView, id);
            if (tabCardSilver == null) {
                break missingId;
            }
            id = R.id.tabCardPink;
            AppCompatImageView tabCardPink = ViewBindings.findChildViewById(rootView, id);
            if (tabCardPink == null) {
                break missingId;
            }
            id = R.id.ivLoader;
            AppCompatImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
            if (ivLoader == null) {
                break missingId;
            }
            id = R.id.btnCardMissing;
            AppCompatTextView btnCardMissing = ViewBindings.findChildViewById(rootView, id);
            if (btnCardMissing == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // The cast runs only after every lookup has succeeded. A layout whose top element is
            // not a LinearLayout therefore fails with ClassCastException rather than the
            // missing-view message.
            return new FragmentOnboardingCustomizecolorBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, cardColorViewPager, tabCardBlack, tabCardSilver, tabCardPink, ivLoader, btnCardMissing, buttonValidate);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view. For example, it ends in id/ivLoader when only the loader was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
