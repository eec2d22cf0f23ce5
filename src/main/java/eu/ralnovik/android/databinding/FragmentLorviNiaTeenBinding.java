/*
 * Maps one inflated layout tree, rooted at a ConstraintLayout, onto typed fields for six required
 * children, one of them an included layout wrapped in LinkEmojiBinding. The inflate overloads
 * inflate the layout resource and pass the result to bind, which also accepts a tree inflated
 * elsewhere. bind checks ids in a fixed order: header, emoji include, title, copy, share and QR
 * image. It throws at the first absent one, so a built binding has no null fields.
 */
package eu.ralnovik.android.databinding;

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
import app.binding.LinkEmojiBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kard_link_teen: the teen's Kard link: header, the emoji background, a title, copy and share.
 */
public final class FragmentLorviNiaTeenBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, which getRoot returns, so the layout root must be of that class.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeaderView header;
    /**
     * A nested binding for the included part, built from the include's root view during bind.
     */
    @NonNull
    public final LinkEmojiBinding includeLorviNiaEmojiBackground;
    @NonNull
    public final AppCompatTextView textviewLorviNiaTitle;
    @NonNull
    public final KButton kbuttonLorviNiaCopy;
    @NonNull
    public final KButton kbuttonLorviNiaShare;
    /**
     * Looked up last in bind, after both buttons.
     */
    @NonNull
    public final AppCompatImageView imageviewLorviNiaQrCode;

    /**
     * Private, so instances come only from bind. The parameters follow the order in which bind
     * passes them.
     */
    private FragmentLorviNiaTeenBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull LinkEmojiBinding includeLorviNiaEmojiBackground, @NonNull AppCompatTextView textviewLorviNiaTitle, @NonNull KButton kbuttonLorviNiaCopy, @NonNull KButton kbuttonLorviNiaShare, @NonNull AppCompatImageView imageviewLorviNiaQrCode) {
        this.rootView = rootView;
        this.header = header;
        this.includeLorviNiaEmojiBackground = includeLorviNiaEmojiBackground;
        this.textviewLorviNiaTitle = textviewLorviNiaTitle;
        this.kbuttonLorviNiaCopy = kbuttonLorviNiaCopy;
        this.kbuttonLorviNiaShare = kbuttonLorviNiaShare;
        this.imageviewLorviNiaQrCode = imageviewLorviNiaQrCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorviNiaTeenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, giving a detached root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorviNiaTeenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root. Any parent just
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_kard_link_teen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLorviNiaTeenBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.includeLorviNiaEmojiBackground;
            // The include's root comes back as a plain View and is wrapped in LinkEmojiBinding on
            // the next step.
            View includeLorviNiaEmojiBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (includeLorviNiaEmojiBackgroundView == null) {
                break missingId;
            }
            LinkEmojiBinding includeLorviNiaEmojiBackground = LinkEmojiBinding.bind(includeLorviNiaEmojiBackgroundView);
            id = R.id.textviewLorviNiaTitle;
            AppCompatTextView textviewLorviNiaTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewLorviNiaTitle == null) {
                break missingId;
            }
            id = R.id.kbuttonLorviNiaCopy;
            KButton kbuttonLorviNiaCopy = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonLorviNiaCopy == null) {
                break missingId;
            }
            id = R.id.kbuttonLorviNiaShare;
            KButton kbuttonLorviNiaShare = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonLorviNiaShare == null) {
                break missingId;
            }
            id = R.id.imageviewLorviNiaQrCode;
            AppCompatImageView imageviewLorviNiaQrCode = ViewBindings.findChildViewById(rootView, id);
            if (imageviewLorviNiaQrCode == null) {
                break missingId;
            }
            // Casting to ConstraintLayout fails with a ClassCastException if the layout root is
            // another type.
            return new FragmentLorviNiaTeenBinding((ConstraintLayout) rootView, header, includeLorviNiaEmojiBackground, textviewLorviNiaTitle, kbuttonLorviNiaCopy, kbuttonLorviNiaShare, imageviewLorviNiaQrCode);
        }
        // The message names the id held when the block was left, in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
