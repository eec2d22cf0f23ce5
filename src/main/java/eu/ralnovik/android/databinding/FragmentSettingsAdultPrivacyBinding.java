/*
 * Inflates or wraps the adult privacy settings layout, exposing its header, the hide-expenses
 * switch and the footer text under a LinearLayout root. Callers use inflate when they need a new
 * view tree and bind when the tree already exists. Both paths share bind's all-or-nothing lookup,
 * so a missing view surfaces as a NullPointerException naming it.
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
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KSwitch;

/**
 * Binds layout fragment_settings_adult_privacy: the adult privacy settings: header, the hide-expenses switch and its footer.
 */
public final class FragmentSettingsAdultPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    /**
     * The switch that a screen reads or sets. bind requires it, so any instance holds a non-null
     * switch.
     */
    @NonNull
    public final KSwitch hideExpensesKswitch;
    @NonNull
    public final AppCompatTextView hideExpensesFooter;

    private FragmentSettingsAdultPrivacyBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull KSwitch hideExpensesKswitch, @NonNull AppCompatTextView hideExpensesFooter) {
        this.rootView = rootView;
        this.header = header;
        this.hideExpensesKswitch = hideExpensesKswitch;
        this.hideExpensesFooter = hideExpensesFooter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsAdultPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container until a caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsAdultPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the returned View is the layout's root, which bind
        // can cast. Attaching to parent happens next, by hand, and needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_settings_adult_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsAdultPrivacyBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // header is looked up first. If the layout lacks both header and the switch, only
            // header is named in the exception.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.hideExpensesKswitch;
            KSwitch hideExpensesKswitch = ViewBindings.findChildViewById(rootView, id);
            if (hideExpensesKswitch == null) {
                break missingId;
            }
            id = R.id.hideExpensesFooter;
            AppCompatTextView hideExpensesFooter = ViewBindings.findChildViewById(rootView, id);
            if (hideExpensesFooter == null) {
                break missingId;
            }
            // Any root that is not a LinearLayout fails this cast, even after all three lookups
            // have passed.
            return new FragmentSettingsAdultPrivacyBinding((LinearLayout) rootView, header, hideExpensesKswitch, hideExpensesFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
