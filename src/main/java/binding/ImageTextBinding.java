/*
 * Inflates or wraps a layout whose top view is a FrameLayout and exposes five of its children as
 * fields. Both inflate overloads end in bind, which searches for the children one id at a time and
 * either builds the binding or throws, naming the first id it could not find. The constructor is
 * private, so bind is the only way to get an instance.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout view_title_2img_content: Title2ImgContentRadioButton: the card with a picture on each side of a title and a text.
 */
public final class ImageTextBinding implements ViewBinding {
    /**
     * Kept as the concrete FrameLayout so that getRoot can return that type instead of a plain
     * View.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout layoutButton;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final ImageView ivRight;

    private ImageTextBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutButton, @NonNull ImageView ivLeft, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvContent, @NonNull ImageView ivRight) {
        this.rootView = rootView;
        this.layoutButton = layoutButton;
        this.ivLeft = ivLeft;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.ivRight = ivRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attach set to false lets the layout take its layout params
     * from the parent while still returning the layout's own top view, which bind needs. The view
     * is then added to the parent by hand when asked.
     */
    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_title_2img_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // For example, if layoutButton and ivLeft are found but tvTitle is not, the break leaves
        // id at R.id.tvTitle and the message carries that id's resource name.
        missingId: {
            id = R.id.layoutButton;
            ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }
            id = R.id.ivLeft;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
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
            id = R.id.ivRight;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a FrameLayout, even when
            // every child was found.
            return new ImageTextBinding((FrameLayout) rootView, layoutButton, ivLeft, tvTitle, tvContent, ivRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
