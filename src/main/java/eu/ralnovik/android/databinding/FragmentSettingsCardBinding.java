/*
 * Inflates or wraps the card settings layout and exposes its header and card list over a
 * NestedScrollView root. bind looks up only two child ids. The scrollView field is the root
 * itself, so whenever bind builds the object, rootView and scrollView hold the same instance.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;

/**
 * Binds layout fragment_settings_card: the card settings: header and the settings list.
 */
public final class FragmentSettingsCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView list;

    /**
     * Public, so an instance can also be built directly from views already at hand. Doing so skips
     * bind's lookups and its missing-view check.
     */
    public FragmentSettingsCardBinding(@NonNull NestedScrollView rootView, @NonNull HeaderView header, @NonNull NestedScrollView scrollView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.header = header;
        this.scrollView = scrollView;
        this.list = list;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives the layout root rather than parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsCardBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The field is called header but is bound through id header_view, so that id must stay
            // in the layout for this lookup to succeed.
            id = R.id.header_view;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Likewise, the list field is bound through id rv_cards. Since it is checked second,
            // its name appears in the message only when header_view was found.
            id = R.id.rv_cards;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // rootView is passed twice, once as the root and once as scrollView. Both casts need a
            // NestedScrollView root.
            return new FragmentSettingsCardBinding((NestedScrollView) rootView, header, (NestedScrollView) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
