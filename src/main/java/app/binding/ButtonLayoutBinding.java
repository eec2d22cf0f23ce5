/*
 * Inflates or binds the two-button bottom sheet layout and gives typed access to its root, icon,
 * three text views and two buttons. Both inflate overloads end in bind. bind looks up every
 * required child by id in a fixed order and builds the binding only when all six are found. A
 * missing view stops the lookup at the first absent id and throws a NullPointerException naming
 * that resource, so a layout change that drops or renames one of these ids fails at binding time
 * instead of later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout dialog_bottom_sheet_two_button: the two-button bottom sheet of FeedbackPresenter: an icon, three texts and two buttons.
 */
public final class ButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView dialogIcon;
    @NonNull
    public final AppCompatTextView dialogTitle;
    @NonNull
    public final AppCompatTextView dialogSubtitle;
    @NonNull
    public final AppCompatTextView dialogDescription;
    @NonNull
    public final KButton dialogCtaFirstChoice;
    @NonNull
    public final KButton dialogCtaSecondChoice;

    private ButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView dialogIcon, @NonNull AppCompatTextView dialogTitle, @NonNull AppCompatTextView dialogSubtitle, @NonNull AppCompatTextView dialogDescription, @NonNull KButton dialogCtaFirstChoice, @NonNull KButton dialogCtaSecondChoice) {
        this.rootView = rootView;
        this.dialogIcon = dialogIcon;
        this.dialogTitle = dialogTitle;
        this.dialogSubtitle = dialogSubtitle;
        this.dialogDescription = dialogDescription;
        this.dialogCtaFirstChoice = dialogCtaFirstChoice;
        this.dialogCtaSecondChoice = dialogCtaSecondChoice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout_ attributes on the root are not turned into layout
        // params and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params, and
        // attaching by hand afterwards means bind always receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_two_button, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Each lookup first stores its id, so breaking out of the block leaves id set to the view
        // that was not found; for example, if dialogTitle is absent, id holds R.id.dialogTitle and
        // the message names that resource.
        missingId: {
            id = R.id.dialogIcon;
            AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }
            id = R.id.dialogTitle;
            AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            id = R.id.dialogSubtitle;
            AppCompatTextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubtitle == null) {
                break missingId;
            }
            id = R.id.dialogDescription;
            AppCompatTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
            if (dialogDescription == null) {
                break missingId;
            }
            id = R.id.dialogCtaFirstChoice;
            KButton dialogCtaFirstChoice = ViewBindings.findChildViewById(rootView, id);
            if (dialogCtaFirstChoice == null) {
                break missingId;
            }
            id = R.id.dialogCtaSecondChoice;
            KButton dialogCtaSecondChoice = ViewBindings.findChildViewById(rootView, id);
            if (dialogCtaSecondChoice == null) {
                break missingId;
            }
            // The cast requires the root passed in to be a ConstraintLayout; any other view type
            // throws ClassCastException here, after all six lookups succeed.
            return new ButtonLayoutBinding((ConstraintLayout) rootView, dialogIcon, dialogTitle, dialogSubtitle, dialogDescription, dialogCtaFirstChoice, dialogCtaSecondChoice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
