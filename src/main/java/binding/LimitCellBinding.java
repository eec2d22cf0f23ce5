/*
 * Binds the limit cell layout, either by inflating it or from an existing root. Both inflate
 * overloads create the view unattached; the three-argument one adds it to parent when asked, and
 * both finish in bind. bind requires seven children, checked in field order, and a
 * ConstraintLayout root, so any LimitCellBinding it returns has every field set.
 */
package binding;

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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout view_limit_cell: KLimitCell: a title, the period, the amount over the limit and its bar, the lock, an action button and a right icon.
 */
public final class LimitCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView txtTitle;
    @NonNull
    public final AppCompatTextView txtSubtitle;
    @NonNull
    public final AppCompatTextView txtLimits;
    /**
     * A Material LinearProgressIndicator, not a framework ProgressBar. The lookup under
     * R.id.progressBar casts to this class, so a view of another type with that id throws
     * ClassCastException.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final AppCompatImageView ivLock;
    @NonNull
    public final KButton btnAction;
    @NonNull
    public final AppCompatImageView ivRight;

    /**
     * Private, so the fields are filled only by bind, after every lookup has returned non-null.
     */
    private LimitCellBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtSubtitle, @NonNull AppCompatTextView txtLimits, @NonNull LinearProgressIndicator progressBar, @NonNull AppCompatImageView ivLock, @NonNull KButton btnAction, @NonNull AppCompatImageView ivRight) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtSubtitle = txtSubtitle;
        this.txtLimits = txtLimits;
        this.progressBar = progressBar;
        this.ivLock = ivLock;
        this.btnAction = btnAction;
        this.ivRight = ivRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root's layout_ attributes from the XML are ignored, and the caller sets
     * params when it adds the view.
     */
    @NonNull
    public static LimitCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LimitCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_limit_cell, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child is absent, bind throws after the root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static LimitCellBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // id is updated before each lookup, and the first view absent in this order is the one
            // reported.
            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.txtSubtitle;
            AppCompatTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle == null) {
                break missingId;
            }
            id = R.id.txtLimits;
            AppCompatTextView txtLimits = ViewBindings.findChildViewById(rootView, id);
            if (txtLimits == null) {
                break missingId;
            }
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.ivLock;
            AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }
            // btnAction is a KButton, so a plain view with this id fails the assignment with
            // ClassCastException rather than the missing-view error.
            id = R.id.btnAction;
            KButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.ivRight;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            // All seven views were found. The cast to ConstraintLayout is the last check and
            // throws ClassCastException for another root type.
            return new LimitCellBinding((ConstraintLayout) rootView, txtTitle, txtSubtitle, txtLimits, progressBar, ivLock, btnAction, ivRight);
        }
        // Only reached through a break; getResourceName gives a name such as package:id/ivLock for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
