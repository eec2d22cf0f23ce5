/*
 * Inflates or binds a four-view layout and keeps its ConstraintLayout root. Both inflate overloads
 * end in bind, which finds each child by id in order and throws a NullPointerException naming the
 * first one missing. The constructor is private, so every instance is built by bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout dialog_bottom_sheet_banner: the banner bottom sheet of FeedbackPresenter: a banner image, a title, a subtitle and one button.
 */
public final class ShapedImageButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView ivIconBanner;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final KButton btn;

    private ShapedImageButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivIconBanner, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull KButton btn) {
        this.rootView = rootView;
        this.ivIconBanner = ivIconBanner;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btn = btn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShapedImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShapedImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is asked for, so the returned view is the
        // layout's own root and a given parent only supplies layout params; the attaching is done
        // by hand below. Passing attachToParent as true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on a freshly inflated tree, so a missing view here means the layout itself
        // lacks that id.
        return bind(root);
    }

    @NonNull
    public static ShapedImageButtonBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.ivIconBanner;
            ShapeableImageView ivIconBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivIconBanner == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.btn;
            KButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ShapedImageButtonBinding((ConstraintLayout) rootView, ivIconBanner, tvTitle, tvSubtitle, btn);
        }
        // Only a break leads here. id still holds the failed lookup, which getResourceName turns
        // into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
