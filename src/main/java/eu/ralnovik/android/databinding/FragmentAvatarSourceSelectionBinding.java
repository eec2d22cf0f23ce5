/*
 * Holds the fragment_avatar_source_selection LinearLayout root with eight required children: five
 * picture-source text buttons and three plain separator views placed before the snap, PDF and
 * remove-picture buttons. inflate inflates the layout detached, adds it to a parent on request,
 * and passes the root to bind. bind finds each child by id in the order they are declared and
 * builds the binding only when all eight exist. The first missing one stops the search and raises
 * NullPointerException with its resource name. Every field is final and non-null once built, so
 * callers can read them without null checks.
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

/**
 * Binds layout fragment_avatar_source_selection: the avatar picture sources: camera, gallery, Snapchat, PDF and removing the picture, with separators.
 */
public final class FragmentAvatarSourceSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView cameraSourceButton;
    @NonNull
    public final AppCompatTextView gallerySourceButton;
    /**
     * Typed as plain View, so any view class with this id satisfies bind.
     */
    @NonNull
    public final View snapSeparator;
    @NonNull
    public final AppCompatTextView snapSourceButton;
    @NonNull
    public final View pdfSeparator;
    @NonNull
    public final AppCompatTextView pdfButton;
    @NonNull
    public final View removePictureSeparator;
    /**
     * Last in bind's lookup order, so it is reported only when all seven views before it were
     * found.
     */
    @NonNull
    public final AppCompatTextView removePictureButton;

    private FragmentAvatarSourceSelectionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cameraSourceButton, @NonNull AppCompatTextView gallerySourceButton, @NonNull View snapSeparator, @NonNull AppCompatTextView snapSourceButton, @NonNull View pdfSeparator, @NonNull AppCompatTextView pdfButton, @NonNull View removePictureSeparator, @NonNull AppCompatTextView removePictureButton) {
        this.rootView = rootView;
        this.cameraSourceButton = cameraSourceButton;
        this.gallerySourceButton = gallerySourceButton;
        this.snapSeparator = snapSeparator;
        this.snapSourceButton = snapSourceButton;
        this.pdfSeparator = pdfSeparator;
        this.pdfButton = pdfButton;
        this.removePictureSeparator = removePictureSeparator;
        this.removePictureButton = removePictureButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAvatarSourceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAvatarSourceSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params, and attaching happens through addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_avatar_source_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAvatarSourceSelectionBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The order below matters only for which id is reported; for example, with snapSeparator
        // missing, id stays R.id.snapSeparator and the five later views are never searched.
        missingId: {
            id = R.id.cameraSourceButton;
            AppCompatTextView cameraSourceButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraSourceButton == null) {
                break missingId;
            }
            id = R.id.gallerySourceButton;
            AppCompatTextView gallerySourceButton = ViewBindings.findChildViewById(rootView, id);
            if (gallerySourceButton == null) {
                break missingId;
            }
            // The three separators use type View, so this step only checks that a view with the id
            // exists; the text buttons must be AppCompatTextView or the assignment throws
            // ClassCastException.
            id = R.id.snapSeparator;
            View snapSeparator = ViewBindings.findChildViewById(rootView, id);
            if (snapSeparator == null) {
                break missingId;
            }
            id = R.id.snapSourceButton;
            AppCompatTextView snapSourceButton = ViewBindings.findChildViewById(rootView, id);
            if (snapSourceButton == null) {
                break missingId;
            }
            id = R.id.pdfSeparator;
            View pdfSeparator = ViewBindings.findChildViewById(rootView, id);
            if (pdfSeparator == null) {
                break missingId;
            }
            id = R.id.pdfButton;
            AppCompatTextView pdfButton = ViewBindings.findChildViewById(rootView, id);
            if (pdfButton == null) {
                break missingId;
            }
            id = R.id.removePictureSeparator;
            View removePictureSeparator = ViewBindings.findChildViewById(rootView, id);
            if (removePictureSeparator == null) {
                break missingId;
            }
            id = R.id.removePictureButton;
            AppCompatTextView removePictureButton = ViewBindings.findChildViewById(rootView, id);
            if (removePictureButton == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, so the three View separators
            // must not be swapped with one another, because the compiler would accept such a swap.
            return new FragmentAvatarSourceSelectionBinding((LinearLayout) rootView, cameraSourceButton, gallerySourceButton, snapSeparator, snapSourceButton, pdfSeparator, pdfButton, removePictureSeparator, removePictureButton);
        }
        // The id left by the break is turned into package:type/entry text for the message; only
        // that first missing view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
