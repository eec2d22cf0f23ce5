/*
 * Inflates or wraps the referral code layout and exposes its code field and validate button as
 * non-null typed fields over a LinearLayout root. Every inflate call funnels into bind. bind finds
 * both views by id and builds the object only when both exist; otherwise it throws, naming the
 * missing view.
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
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_referral_code: the referral code field of the onboarding.
 */
public final class FragmentReferralCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KTextInputEditText edCode;
    @NonNull
    public final KButton validateButton;

    private FragmentReferralCodeBinding(@NonNull LinearLayout rootView, @NonNull KTextInputEditText edCode, @NonNull KButton validateButton) {
        this.rootView = rootView;
        this.edCode = edCode;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the layout's own root for bind to cast. The
        // root is added to parent only afterwards, and only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_referral_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferralCodeBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // edCode is checked first, so if both views are absent the exception names edCode
            // rather than validateButton.
            id = R.id.edCode;
            KTextInputEditText edCode = ViewBindings.findChildViewById(rootView, id);
            if (edCode == null) {
                break missingId;
            }
            id = R.id.validateButton;
            KButton validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }
            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // raises ClassCastException here.
            return new FragmentReferralCodeBinding((LinearLayout) rootView, edCode, validateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
