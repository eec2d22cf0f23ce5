/*
 * Inflates or binds a layout whose root is a FrameLayout holding a constraint container, an image
 * and two texts, and keeps typed references to them. Both inflate overloads end in bind. bind
 * looks the four children up in order and throws a NullPointerException with the resource name of
 * the first missing one. The root is then cast to FrameLayout, so bind expects a view of that
 * type.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout view_img_title_content: ImgTitleContentRadioButton: the card with a picture, a title and a text.
 */
public final class ViewImgTitleContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout layoutButton;
    @NonNull
    public final AppCompatImageView ivImg;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvContent;

    private ViewImgTitleContentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutButton, @NonNull AppCompatImageView ivImg, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.layoutButton = layoutButton;
        this.ivImg = ivImg;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewImgTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build layout params from, so the root's
        // layout attributes are not applied and it stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewImgTitleContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets a non-null parent supply the root's layout params. The view is
        // attached by hand afterwards, so the inflated root itself is what gets bound, not the
        // parent.
        View root = inflater.inflate(R.layout.view_img_title_content, parent, false);
        if (attachToParent) {
            // This dereferences parent, so passing attachToParent as true needs a non-null parent
            // even though the parameter is marked Nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewImgTitleContentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.layoutButton;
            ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }
            id = R.id.ivImg;
            AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            // If rootView is not a FrameLayout, this cast throws ClassCastException, and it does
            // so only after all four lookups have already succeeded.
            return new ViewImgTitleContentBinding((FrameLayout) rootView, layoutButton, ivImg, tvTitle, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
