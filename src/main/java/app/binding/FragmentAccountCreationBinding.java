/*
 * Looks up the message text, three Lottie animation views and the continue button below a given
 * root and holds them. bind is the only way in, since no inflate method exists here, so the caller
 * inflates the layout first. A missing view makes bind throw a NullPointerException naming it,
 * never returning a partial binding.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_account_creation: the message, the three animations played while the
 * account is set up and the continue button.
 */
public final class FragmentAccountCreationBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts a root of any class and no cast of the root can fail.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final LottieAnimationView ivActivation;
    @NonNull
    public final LottieAnimationView ivOverdraft;
    @NonNull
    public final LottieAnimationView ivMerchant;
    @NonNull
    public final KButton continueButton;

    /**
     * Private; only bind calls it, after all five lookups succeeded, so no argument is null.
     */
    private FragmentAccountCreationBinding(@NonNull View rootView, @NonNull AppCompatTextView messageText, @NonNull LottieAnimationView ivActivation, @NonNull LottieAnimationView ivOverdraft, @NonNull LottieAnimationView ivMerchant, @NonNull KButton continueButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.ivActivation = ivActivation;
        this.ivOverdraft = ivOverdraft;
        this.ivMerchant = ivMerchant;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order of the constructor's arguments, and the first absent view is the
     * one reported: with both ivOverdraft and continueButton missing, the message names
     * ivOverdraft.
     */
    @NonNull
    public static FragmentAccountCreationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.ivActivation;
            LottieAnimationView ivActivation = ViewBindings.findChildViewById(rootView, id);
            if (ivActivation == null) {
                break missingId;
            }
            id = R.id.ivOverdraft;
            LottieAnimationView ivOverdraft = ViewBindings.findChildViewById(rootView, id);
            if (ivOverdraft == null) {
                break missingId;
            }
            id = R.id.ivMerchant;
            LottieAnimationView ivMerchant = ViewBindings.findChildViewById(rootView, id);
            if (ivMerchant == null) {
                break missingId;
            }
            id = R.id.continueButton;
            KButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }
            // The root is passed on without a cast, unlike bindings whose root has a concrete
            // type.
            return new FragmentAccountCreationBinding(rootView, messageText, ivActivation, ivOverdraft, ivMerchant, continueButton);
        }
        // getResourceName gives a name of the form package:id/entry, so the message reads the
        // view's id name, such as id/continueButton, rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
