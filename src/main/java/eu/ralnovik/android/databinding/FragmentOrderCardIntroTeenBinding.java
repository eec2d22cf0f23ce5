/*
 * Inflates or wraps a layout and holds typed references to its root, a header view and a continue
 * button. Either inflate overload builds the view tree and passes its root to bind, which looks up
 * each required child by id in turn and builds the instance through the private constructor, so
 * each public field is set once and is never null afterwards.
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
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_order_card_intro_teen: the card order introduction for a teen: header and a button.
 */
public final class FragmentOrderCardIntroTeenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final KButton btnContinue;

    private FragmentOrderCardIntroTeenBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull KButton btnContinue) {
        this.rootView = rootView;
        this.header = header;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderCardIntroTeenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderCardIntroTeenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false uses the parent only for layout params, and attaching by hand afterwards
        // makes the view passed to bind the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_order_card_intro_teen, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderCardIntroTeenBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            KButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentOrderCardIntroTeenBinding((LinearLayout) rootView, header, btnContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
