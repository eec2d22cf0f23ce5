/*
 * Binds the illustration, title, subtitle and button of the fragment_kyc_poa_explanation layout to
 * typed fields on a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * requires all four children and throws, naming the first absent one, before constructing
 * anything.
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
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kyc_poa_explanation: the proof of address explanation: an illustration, a title, a subtitle and a button.
 */
public final class FragmentKycPoaExplanationBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView illustration;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView subtitle;
    @NonNull
    public final KButton buttonValidate;

    /**
     * Private: bind is the only caller, and it passes four views it has already found.
     */
    private FragmentKycPoaExplanationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView illustration, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.illustration = illustration;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycPoaExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout attributes on the root element wait for the caller to attach
        // the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKycPoaExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. A true attachToParent needs a non-null
        // parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_kyc_poa_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKycPoaExplanationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Order is illustration, title, subtitle, buttonValidate. If subtitle and
            // buttonValidate were both absent, the message would name subtitle.
            id = R.id.illustration;
            // The result is cast to AppCompatImageView, so a view of another class under this id
            // throws ClassCastException here.
            AppCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The root cast requires a LinearLayout.
            return new FragmentKycPoaExplanationBinding((LinearLayout) rootView, illustration, title, subtitle, buttonValidate);
        }
        // Builds the message from the package:id/entry name, for instance ending in id/subtitle
        // when the subtitle is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
