/*
 * Inflates or wraps the code setup layout and collects fourteen required children under a
 * LinearLayout root. Among them are four plain Views for the PIN dots, a Lottie spinner and the
 * custom keypad. bind walks the ids in order, stops at the first missing one and throws with its
 * resource name. One child is handled differently: the progress container is found as a plain View
 * and passed to ProgressBinding.bind, and the field holds the resulting nested binding rather than
 * the View.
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
import app.binding.ProgressBinding;
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;

/**
 * Binds layout fragment_setup_code: the passcode or card PIN setup: header, progress, the explanations, the card or lock picture, four PIN dots, a loader and the keypad.
 */
public final class FragmentSetupCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * A nested binding over the progress container rather than a View. Its own children are
     * reached through it.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView labelMessage;
    @NonNull
    public final AppCompatTextView labelMessageCardPin;
    @NonNull
    public final AppCompatImageView ivPasscode;
    @NonNull
    public final AppCompatImageView imageViewCard;
    /**
     * The four PIN dots are typed only as View, so code working on them gets View-level methods
     * unless it casts.
     */
    @NonNull
    public final View viewPin1;
    @NonNull
    public final View viewPin2;
    @NonNull
    public final View viewPin3;
    @NonNull
    public final View viewPin4;
    @NonNull
    public final AppCompatTextView hint;
    /**
     * Used as the loader. bind only checks that it exists; starting or stopping its animation is
     * up to whoever holds this object.
     */
    @NonNull
    public final LottieAnimationView spinner;
    @NonNull
    public final CustomKeyboardView keyboard;

    /**
     * Fifteen parameters in the order bind passes them. The four PIN parameters share the View
     * type, so swapping two here compiles but changes which dot each field refers to.
     */
    private FragmentSetupCodeBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView labelMessage, @NonNull AppCompatTextView labelMessageCardPin, @NonNull AppCompatImageView ivPasscode, @NonNull AppCompatImageView imageViewCard, @NonNull View viewPin1, @NonNull View viewPin2, @NonNull View viewPin3, @NonNull View viewPin4, @NonNull AppCompatTextView hint, @NonNull LottieAnimationView spinner, @NonNull CustomKeyboardView keyboard) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.tvSubtitle = tvSubtitle;
        this.labelMessage = labelMessage;
        this.labelMessageCardPin = labelMessageCardPin;
        this.ivPasscode = ivPasscode;
        this.imageViewCard = imageViewCard;
        this.viewPin1 = viewPin1;
        this.viewPin2 = viewPin2;
        this.viewPin3 = viewPin3;
        this.viewPin4 = viewPin4;
        this.hint = hint;
        this.spinner = spinner;
        this.keyboard = keyboard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetupCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetupCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater must not attach, or it would return parent, and bind would then cast and
        // search the wrong view. Attaching happens below, and only with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_setup_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetupCodeBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.onboardingProgressBarContainer;
            // Looked up as a plain View because the field stores a binding built from it in the
            // next step.
            View onboardingProgressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBarContainerView == null) {
                break missingId;
            }
            // This runs before tvSubtitle and the later views are checked, so any exception raised
            // by ProgressBinding.bind surfaces ahead of a missing-view error for them.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.labelMessage;
            AppCompatTextView labelMessage = ViewBindings.findChildViewById(rootView, id);
            if (labelMessage == null) {
                break missingId;
            }
            id = R.id.labelMessageCardPin;
            AppCompatTextView labelMessageCardPin = ViewBindings.findChildViewById(rootView, id);
            if (labelMessageCardPin == null) {
                break missingId;
            }
            id = R.id.ivPasscode;
            AppCompatImageView ivPasscode = ViewBindings.findChildViewById(rootView, id);
            if (ivPasscode == null) {
                break missingId;
            }
            id = R.id.imageViewCard;
            AppCompatImageView imageViewCard = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCard == null) {
                break missingId;
            }
            // The dots are checked from 1 to 4. With viewPin2 and viewPin3 both absent, the
            // message names viewPin2.
            id = R.id.viewPin1;
            View viewPin1 = ViewBindings.findChildViewById(rootView, id);
            if (viewPin1 == null) {
                break missingId;
            }
            id = R.id.viewPin2;
            View viewPin2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPin2 == null) {
                break missingId;
            }
            id = R.id.viewPin3;
            View viewPin3 = ViewBindings.findChildViewById(rootView, id);
            if (viewPin3 == null) {
                break missingId;
            }
            id = R.id.viewPin4;
            View viewPin4 = ViewBindings.findChildViewById(rootView, id);
            if (viewPin4 == null) {
                break missingId;
            }
            id = R.id.hint;
            AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }
            id = R.id.spinner;
            LottieAnimationView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }
            // The argument order must match the constructor's parameter order, and the cast needs
            // a LinearLayout root.
            return new FragmentSetupCodeBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, tvSubtitle, labelMessage, labelMessageCardPin, ivPasscode, imageViewCard, viewPin1, viewPin2, viewPin3, viewPin4, hint, spinner, keyboard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
