/*
 * Holds typed references to a layout showing an avatar, a name and a username above two rows. Each
 * row is an included layout wrapped in a ChevronRowBinding. Only the three-argument inflate exists
 * here, so callers must supply a parent and an attach flag. It inflates the layout and calls bind,
 * which checks the five ids in order and throws on the first one not found.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ChevronRowBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;

/**
 * Binds layout fragment_payment_select_direction: the contact (avatar, name, username) and the ask and send rows.
 */
public final class FragmentPaymentSelectDirectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView username;
    /**
     * These are nested bindings rather than views; the include ids include_ask and include_send
     * map to these camel-case names.
     */
    @NonNull
    public final ChevronRowBinding includeAsk;
    @NonNull
    public final ChevronRowBinding includeSend;

    private FragmentPaymentSelectDirectionBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView username, @NonNull ChevronRowBinding includeAsk, @NonNull ChevronRowBinding includeSend) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.username = username;
        this.includeAsk = includeAsk;
        this.includeSend = includeSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentSelectDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the root afterwards hands bind the
        // inflated root itself, whereas attaching during inflate would return the parent.
        View root = inflater.inflate(R.layout.fragment_payment_select_direction, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentSelectDirectionBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }
            id = R.id.include_ask;
            // Found as a plain View because only the include's root is needed; it is wrapped into
            // a ChevronRowBinding at construction.
            View includeAsk = ViewBindings.findChildViewById(rootView, id);
            if (includeAsk == null) {
                break missingId;
            }
            id = R.id.include_send;
            View includeSend = ViewBindings.findChildViewById(rootView, id);
            if (includeSend == null) {
                break missingId;
            }
            // Both row bindings are built only after all five lookups succeed, so a missing
            // include_send is reported before either row is bound.
            return new FragmentPaymentSelectDirectionBinding((LinearLayout) rootView, avatar, name, username, ChevronRowBinding.bind(includeAsk), ChevronRowBinding.bind(includeSend));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
