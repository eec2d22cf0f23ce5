/*
 * Binds a short layout that holds only the code entry view and a confirm button. The inflate
 * methods inflate the layout detached, attach it by hand when asked and delegate to bind. bind
 * finds the two children in order and throws a NullPointerException naming the first absent one.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.onboarding.views.OtpCodeView;

/**
 * Binds layout fragment_onboarding_otpcode_field: the code received by text message: the code field and a button.
 */
public final class FragmentOnboardingOtpcodeFieldBinding implements ViewBinding {
    /**
     * Set from bind's argument, which is cast to LinearLayout after both lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final OtpCodeView otpCodeView;
    @NonNull
    public final KButton buttonValidate;

    private FragmentOnboardingOtpcodeFieldBinding(@NonNull LinearLayout rootView, @NonNull OtpCodeView otpCodeView, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.otpCodeView = otpCodeView;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingOtpcodeFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingOtpcodeFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the layout params fit it. attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_onboarding_otpcode_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingOtpcodeFieldBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Checked first, so if both views are missing the message names otpCodeView.
            id = R.id.otpCodeView;
            OtpCodeView otpCodeView = ViewBindings.findChildViewById(rootView, id);
            if (otpCodeView == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            return new FragmentOnboardingOtpcodeFieldBinding((LinearLayout) rootView, otpCodeView, buttonValidate);
        }
        // id is whichever of the two lookups failed, and getResourceName renders it as its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
