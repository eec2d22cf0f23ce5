/*
 * Binds the activation success screen's header and primary button. inflate builds the layout from
 * resources with no parent and passes the result to bind. bind finds the two views in order and
 * leaves the labeled block at the first missing one, throwing with that view's resource name.
 * Otherwise it casts the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout activity_google_activation_success: the Google Pay activation success screen's header and close button.
 */
public final class GoogleActivationSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final KButton primaryButton;

    private GoogleActivationSuccessBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull KButton primaryButton) {
        this.rootView = rootView;
        this.header = header;
        this.primaryButton = primaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleActivationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the
        // returned root carries no LayoutParams of its own. Its layout_ attributes from XML are
        // not applied by this call.
        return bind(inflater.inflate(R.layout.activity_google_activation_success, null, false));
    }

    @NonNull
    public static GoogleActivationSuccessBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.primaryButton;
            KButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded. A root that is not a LinearLayout fails
            // here with ClassCastException, so both inflate and bind depend on the layout's root
            // being a LinearLayout.
            return new GoogleActivationSuccessBinding((LinearLayout) rootView, header, primaryButton);
        }
        // id still holds the value set just before the failed lookup: R.id.header if the header
        // was missing, R.id.primaryButton otherwise.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
