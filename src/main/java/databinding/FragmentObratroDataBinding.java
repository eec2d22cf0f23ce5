/*
 * Holds typed references to the invitation form's views for a caller that inflated the layout
 * itself, since bind is the only factory. bind resolves the five children in a fixed order and
 * builds the binding only once all are found. The first missing one raises a NullPointerException
 * naming its resource. contactButton is kept as a plain View, so any view type with that id
 * satisfies it.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_obratro_data: the invitation form (header, phone and mail fields, the
 * contact picker button and the submit button).
 */
public final class FragmentObratroDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final View contactButton;
    @NonNull
    public final EditText mailInput;
    @NonNull
    public final KButton submitButton;

    private FragmentObratroDataBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull EditText phoneInput,
            @NonNull View contactButton, @NonNull EditText mailInput, @NonNull KButton submitButton) {
        this.rootView = rootView;
        this.header = header;
        this.phoneInput = phoneInput;
        this.contactButton = contactButton;
        this.mailInput = mailInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentObratroDataBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so it still holds the last attempted id after
        // break missingId.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.phoneInput;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.contactButton;
            // Because this lookup is typed as View, it never fails on the view's class, only on
            // its absence.
            View contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }
            id = R.id.mailInput;
            EditText mailInput = ViewBindings.findChildViewById(rootView, id);
            if (mailInput == null) {
                break missingId;
            }
            id = R.id.submitButton;
            KButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            return new FragmentObratroDataBinding((LinearLayout) rootView, header, phoneInput, contactButton, mailInput, submitButton);
        }
        // Reached only by a break. For example, when mailInput is absent, id is R.id.mailInput and
        // the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
