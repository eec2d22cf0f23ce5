/*
 * Exposes the icon, title, text and button of the fragment_information_bottom_sheet layout as
 * typed fields on a LinearLayout root. inflate creates the tree and hands it to bind. bind looks
 * up the four children in order and throws with the first missing one's name before any binding
 * exists. The constructor is public and takes its arguments in an order that differs from both the
 * field order and the lookup order.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_information_bottom_sheet: an information sheet: an icon, a title, a text and a button.
 */
public final class FragmentInformationBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final KButton validateButton;

    /**
     * Parameter order is icon, root, content, title, button. Content comes before title, and both
     * are AppCompatTextView, so a direct caller that swaps them stores each text view in the
     * other's field with no error.
     */
    public FragmentInformationBottomSheetBinding(@NonNull ImageView icon, @NonNull LinearLayout rootView, @NonNull AppCompatTextView content, @NonNull AppCompatTextView title, @NonNull KButton validateButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInformationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not applied until the caller places
        // the view in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInformationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params. It is attached afterwards only if requested,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_information_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInformationBottomSheetBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Order is icon, title, content, validate_button. If title and validate_button were
            // both missing, the exception would name title.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.validate_button;
            KButton validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }
            // Arguments follow the constructor's order, not the lookup order. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentInformationBottomSheetBinding(icon, (LinearLayout) rootView, content, title, validateButton);
        }
        // The message carries the resource name in package:id/entry form, e.g. ending in
        // id/validate_button when the button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
