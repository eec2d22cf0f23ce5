/*
 * Holds the root ConstraintLayout of layout dialog_forgot_passcode_success with its title,
 * subtitle and KButton children. inflate inflates the layout detached, attaches it to a parent
 * when asked, and passes the root to bind. bind finds the three children by id in order and builds
 * the binding only when all are present, otherwise it throws NullPointerException naming the first
 * one missing.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout dialog_forgot_passcode_success: the dialog shown once a forgotten passcode was reset: a title, a subtitle and a button.
 */
public final class DialogPriteLorSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView dialogTitle;
    @NonNull
    public final AppCompatTextView dialogSubtitle;
    /**
     * A KButton found under R.id.dialogCta; bind fails if the view with that id is not a KButton.
     */
    @NonNull
    public final KButton dialogCta;

    private DialogPriteLorSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView dialogTitle, @NonNull AppCompatTextView dialogSubtitle, @NonNull KButton dialogCta) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.dialogSubtitle = dialogSubtitle;
        this.dialogCta = dialogCta;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPriteLorSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPriteLorSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives layout params, and addView attaches below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_forgot_passcode_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPriteLorSuccessBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups go dialogTitle, dialogSubtitle, dialogCta; for example, with the title found and
        // the subtitle missing, id stays R.id.dialogSubtitle at the break and dialogCta is never
        // searched.
        missingId: {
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
            id = R.id.dialogCta;
            KButton dialogCta = ViewBindings.findChildViewById(rootView, id);
            if (dialogCta == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all three children were found.
            return new DialogPriteLorSuccessBinding((ConstraintLayout) rootView, dialogTitle, dialogSubtitle, dialogCta);
        }
        // getResourceName yields the package:type/entry form of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
