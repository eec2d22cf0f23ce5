/*
 * Binds the fragment_obratro_intro layout under this class's own name, giving the caller its
 * LinearLayout root, the header and the validate button. inflate builds the view tree and
 * delegates to bind. bind checks the header first and then the button, so when both are missing
 * the error names the header.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_obratro_intro: the parenthood invitation intro with its header and validate button.
 */
public final class FragmentParenthoodIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final KButton btnValidate;

    private FragmentParenthoodIntroBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull KButton btnValidate) {
        this.rootView = rootView;
        this.header = header;
        this.btnValidate = btnValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParenthoodIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParenthoodIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated is fragment_obratro_intro, so any change to that layout's ids must
        // be matched in bind's lookups. Passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_obratro_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParenthoodIntroBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.btnValidate;
            KButton btnValidate = ViewBindings.findChildViewById(rootView, id);
            if (btnValidate == null) {
                break missingId;
            }
            // Reached only once both lookups returned non-null. The root cast expects a
            // LinearLayout.
            return new FragmentParenthoodIntroBinding((LinearLayout) rootView, header, btnValidate);
        }
        // getResourceName turns the int id into a readable package:id/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
