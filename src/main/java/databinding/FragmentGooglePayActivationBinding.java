/*
 * Wraps the Google Pay activation sheet's LinearLayout root and three of its views in a
 * ViewBinding. bind is the only factory, so the caller inflates the layout first and passes its
 * root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_google_pay_activation: the Google Pay activation sheet, a header with its
 * back button, the under-16 warning and the validate button.
 */
public final class FragmentGooglePayActivationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final AppCompatTextView bodyWarn;

    @NonNull
    public final KButton validateBtn;

    private FragmentGooglePayActivationBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header,
            @NonNull AppCompatTextView bodyWarn, @NonNull KButton validateBtn) {
        this.rootView = rootView;
        this.header = header;
        this.bodyWarn = bodyWarn;
        this.validateBtn = validateBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGooglePayActivationBinding bind(@NonNull View rootView) {
        // Each view is found with findViewById on the root, which also checks the root's own id.
        // The root is cast to LinearLayout, and any other root type throws ClassCastException.
        return new FragmentGooglePayActivationBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header), rootView.findViewById(R.id.bodyWarn),
                rootView.findViewById(R.id.validateBtn));
    }
}
