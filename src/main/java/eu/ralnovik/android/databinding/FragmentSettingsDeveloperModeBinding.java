/*
 * Inflates or wraps the developer settings layout, requiring a single RecyclerView, listBlock1,
 * under a LinearLayout root and throwing with that id's name if it is absent.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_settings_developer_mode: the developer settings list.
 */
public final class FragmentSettingsDeveloperModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The only child view bound here. Its adapter and contents are set up by whoever holds this
     * object.
     */
    @NonNull
    public final RecyclerView listBlock1;

    private FragmentSettingsDeveloperModeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listBlock1) {
        this.rootView = rootView;
        this.listBlock1 = listBlock1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsDeveloperModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach step; the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsDeveloperModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root rather than parent. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_developer_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsDeveloperModeBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // With a single lookup, any NullPointerException from bind always names listBlock1.
            id = R.id.listBlock1;
            RecyclerView listBlock1 = ViewBindings.findChildViewById(rootView, id);
            if (listBlock1 == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentSettingsDeveloperModeBinding((LinearLayout) rootView, listBlock1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
