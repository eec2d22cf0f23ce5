/*
 * Gives typed access to the message text and button of the fragment_incentive_topup layout, whose
 * root must be a LinearLayout. The inflate overloads create the tree and pass it to bind. bind
 * requires both child views and throws with the name of the first one it cannot find.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_incentive_topup: the top-up incentive success: a message and a button.
 */
public final class FragmentIncentiveTopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvMessage;
    @NonNull
    public final KButton btnValidate;

    /**
     * Private: only bind creates instances, and only after both views were found.
     */
    private FragmentIncentiveTopupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvMessage, @NonNull KButton btnValidate) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.btnValidate = btnValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIncentiveTopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes have no container to be read against
        // until the caller attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIncentiveTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately below, and a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_incentive_topup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIncentiveTopupBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // tvMessage is checked before btnValidate, so when both are absent the error names
            // tvMessage.
            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.btnValidate;
            KButton btnValidate = ViewBindings.findChildViewById(rootView, id);
            if (btnValidate == null) {
                break missingId;
            }
            // Only reached after both lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new FragmentIncentiveTopupBinding((LinearLayout) rootView, tvMessage, btnValidate);
        }
        // Converts the id into its package:id/entry name for the message. When only the button is
        // missing, the message ends in id/btnValidate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
