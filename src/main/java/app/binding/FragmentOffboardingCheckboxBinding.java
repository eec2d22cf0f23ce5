/*
 * Gives a screen typed access to its back icon, its checkbox list and an included dialog-buttons
 * layout. inflate builds the layout detached, attaches it on request and passes it to bind. bind
 * looks the views up in order and throws naming the first one missing. The root is a LinearLayout,
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_offboarding_checkbox: the closing checklist: back, the three boxes and the
 * two buttons.
 */
public final class FragmentOffboardingCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvCheckbox;
    @NonNull
    public final DialogButtonsBinding includeCta;

    private FragmentOffboardingCheckboxBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvCheckbox, @NonNull DialogButtonsBinding includeCta) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvCheckbox = rvCheckbox;
        this.includeCta = includeCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root itself, which is
        // what bind needs; the view is added afterwards, and attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_offboarding_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingCheckboxBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rvCheckbox;
            RecyclerView rvCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckbox == null) {
                break missingId;
            }
            id = R.id.includeCta;
            // Read as a plain View; DialogButtonsBinding.bind then resolves the views inside the
            // include.
            View includeCtaView = ViewBindings.findChildViewById(rootView, id);
            if (includeCtaView == null) {
                break missingId;
            }
            DialogButtonsBinding includeCta = DialogButtonsBinding.bind(includeCtaView);
            // The cast requires the layout's top element to be a LinearLayout.
            return new FragmentOffboardingCheckboxBinding((LinearLayout) rootView, ivBack, rvCheckbox, includeCta);
        }
        // Reached only by a break; the message carries the resource name of the view whose lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
