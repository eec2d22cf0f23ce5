/*
 * Exposes the code entry sheet's input field, subtitle text and validate button as typed fields
 * over a LinearLayout root. Both inflate overloads build the tree and delegate to bind. bind
 * checks the three ids in sequence and throws on the first one it cannot find. A successful bind
 * is the only way to get an instance, so no field is ever null.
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
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_code_input: the promo/referral code sheet: the code field, its subtitle and the validate button.
 */
public final class FragmentCodeInputBinding implements ViewBinding {
    /**
     * Private; reachable through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KTextInputEditText textinputLayoutCodeinput;
    @NonNull
    public final AppCompatTextView textviewCodeinputSubtitle;
    @NonNull
    public final KButton kbuttonCodeinput;

    /**
     * Only bind calls this, and only once all three views were found.
     */
    private FragmentCodeInputBinding(@NonNull LinearLayout rootView, @NonNull KTextInputEditText textinputLayoutCodeinput, @NonNull AppCompatTextView textviewCodeinputSubtitle, @NonNull KButton kbuttonCodeinput) {
        this.rootView = rootView;
        this.textinputLayoutCodeinput = textinputLayoutCodeinput;
        this.textviewCodeinputSubtitle = textviewCodeinputSubtitle;
        this.kbuttonCodeinput = kbuttonCodeinput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: no parent, so layout params declared on the root element are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater size the root for that
        // container, while attaching is left to the flag.
        View root = inflater.inflate(R.layout.fragment_code_input, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true; otherwise
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodeInputBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The field is bound as a KTextInputEditText under this id; if the layout places a
            // different type here, the assignment fails with ClassCastException rather than the
            // missing-view error.
            id = R.id.textinputLayoutCodeinput;
            KTextInputEditText textinputLayoutCodeinput = ViewBindings.findChildViewById(rootView, id);
            if (textinputLayoutCodeinput == null) {
                break missingId;
            }
            id = R.id.textviewCodeinputSubtitle;
            AppCompatTextView textviewCodeinputSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewCodeinputSubtitle == null) {
                break missingId;
            }
            id = R.id.kbuttonCodeinput;
            KButton kbuttonCodeinput = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonCodeinput == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new FragmentCodeInputBinding((LinearLayout) rootView, textinputLayoutCodeinput, textviewCodeinputSubtitle, kbuttonCodeinput);
        }
        // id still holds the value whose lookup returned null, so getResourceName names exactly
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
