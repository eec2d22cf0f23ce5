/*
 * Gives typed access to the intro screen's back icon, title, subtitle and an included
 * dialog-buttons layout. inflate builds the tree, optionally adds it to parent and delegates to
 * bind. bind checks each view in order and either builds the binding or throws naming the first
 * absent ID. getRoot returns the LinearLayout at the top.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_offboarding_intro: the first screen of account closing: back, a title, a
 * subtitle and the two buttons.
 */
public final class FragmentOffboardingIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    /**
     * Despite its name, this field holds the DialogButtonsBinding of the include whose ID is
     * header, not a header view.
     */
    @NonNull
    public final DialogButtonsBinding header;

    private FragmentOffboardingIntroBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull DialogButtonsBinding header) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.header = header;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; when attachToParent is true the
        // view is added here, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_offboarding_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingIntroBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The include's root is fetched as a plain View and DialogButtonsBinding.bind resolves
            // its inner views; a missing include is reported here under the ID header.
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            DialogButtonsBinding header = DialogButtonsBinding.bind(headerView);
            // Casting the root assumes the layout's top element is a LinearLayout.
            return new FragmentOffboardingIntroBinding((LinearLayout) rootView, ivBack, titleText, subtitleText, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
