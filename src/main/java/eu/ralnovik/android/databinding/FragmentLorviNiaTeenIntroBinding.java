/*
 * Holds typed references into one inflated layout tree rooted at a LinearLayout: seven required
 * children, one of them an included layout wrapped as LinkEmojiBinding. inflate builds the tree
 * from the layout resource and hands it to bind, which can also be called on a tree inflated
 * elsewhere. bind resolves the header, the top-section include, the avatar, the placeholder and
 * the three buttons in that order. It throws on the first absent id, so any instance it returns
 * has every field non-null.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.LinkEmojiBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kard_link_teen_intro: the teen's Kard link introduction: header, emoji background, the avatar or its placeholder, copy, share and scan.
 */
public final class FragmentLorviNiaTeenIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Both this and imageviewLorviNiaAvatarPlaceholder are required, so the layout must contain
     * each of them.
     */
    @NonNull
    public final AvatarView avatarviewLorviNia;
    @NonNull
    public final AppCompatImageView imageviewLorviNiaAvatarPlaceholder;
    @NonNull
    public final KButton kbuttonLorviNiaCopy;
    @NonNull
    public final KButton kbuttonLorviNiaShare;
    @NonNull
    public final KButton kbuttonLorviNiaScan;
    @NonNull
    public final HeaderView header;
    /**
     * Nested binding for the included top section, not a view.
     */
    @NonNull
    public final LinkEmojiBinding includeLorviNiaTopSection;

    /**
     * The parameter order (header, top section, avatar, placeholder, copy, share, scan) differs
     * from the field declaration order. Any change must follow this signature and the call at the
     * end of bind.
     */
    private FragmentLorviNiaTeenIntroBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull LinkEmojiBinding includeLorviNiaTopSection, @NonNull AvatarView avatarviewLorviNia, @NonNull AppCompatImageView imageviewLorviNiaAvatarPlaceholder, @NonNull KButton kbuttonLorviNiaCopy, @NonNull KButton kbuttonLorviNiaShare, @NonNull KButton kbuttonLorviNiaScan) {
        this.rootView = rootView;
        this.header = header;
        this.includeLorviNiaTopSection = includeLorviNiaTopSection;
        this.avatarviewLorviNia = avatarviewLorviNia;
        this.imageviewLorviNiaAvatarPlaceholder = imageviewLorviNiaAvatarPlaceholder;
        this.kbuttonLorviNiaCopy = kbuttonLorviNiaCopy;
        this.kbuttonLorviNiaShare = kbuttonLorviNiaShare;
        this.kbuttonLorviNiaScan = kbuttonLorviNiaScan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorviNiaTeenIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorviNiaTeenIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. A given parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_kard_link_teen_intro, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLorviNiaTeenIntroBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.includeLorviNiaTopSection;
            // Found as a plain View because the include's type is set by the included layout. It
            // is wrapped on the next line.
            View includeLorviNiaTopSection = ViewBindings.findChildViewById(rootView, id);
            if (includeLorviNiaTopSection == null) {
                break missingId;
            }
            LinkEmojiBinding binding_includeLorviNiaTopSection = LinkEmojiBinding.bind(includeLorviNiaTopSection);
            id = R.id.avatarviewLorviNia;
            AvatarView avatarviewLorviNia = ViewBindings.findChildViewById(rootView, id);
            if (avatarviewLorviNia == null) {
                break missingId;
            }
            id = R.id.imageviewLorviNiaAvatarPlaceholder;
            AppCompatImageView imageviewLorviNiaAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imageviewLorviNiaAvatarPlaceholder == null) {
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
            id = R.id.kbuttonLorviNiaScan;
            KButton kbuttonLorviNiaScan = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonLorviNiaScan == null) {
                break missingId;
            }
            // The LinearLayout cast throws a ClassCastException if the layout root has another
            // type.
            return new FragmentLorviNiaTeenIntroBinding((LinearLayout) rootView, header, binding_includeLorviNiaTopSection, avatarviewLorviNia, imageviewLorviNiaAvatarPlaceholder, kbuttonLorviNiaCopy, kbuttonLorviNiaShare, kbuttonLorviNiaScan);
        }
        // Resolves the id left in place by the break into package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
