/*
 * Gives typed access to the one button of R.layout.fragment_vault_intro: inflate builds the layout
 * detached, adds it to parent only when asked, and passes the root to bind, which looks up
 * buttonValidate and throws if the layout lacks it.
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

/**
 * Binds layout fragment_vault_intro: the vault introduction and its button.
 */
public final class FragmentVaultIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KButton buttonValidate;

    private FragmentVaultIntroBinding(@NonNull LinearLayout rootView, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_vault_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultIntroBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Only one view is required, so every failure message names buttonValidate.
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentVaultIntroBinding((LinearLayout) rootView, buttonValidate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
