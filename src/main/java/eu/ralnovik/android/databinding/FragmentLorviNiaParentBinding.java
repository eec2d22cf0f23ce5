/*
 * Gives typed access to one inflated layout tree: a LinearLayout root and seven required children,
 * one of which is an included sub-layout held as its own binding. Both inflate overloads inflate
 * the layout and end in bind, and bind can also take a tree inflated elsewhere. bind looks up each
 * id in a fixed order, stops at the first absent one and throws with its resource name, so a
 * returned binding has every field set. The included part is found as a plain view and wrapped by
 * IncludeLorviNiaAvatarBinding.bind before the remaining lookups continue.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kard_link_parent: the parent's Kard link screen for one child: header, title, subtitle, list item, avatar, copy and share.
 */
public final class FragmentLorviNiaParentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final TextView textviewLorviNiaTitle;
    @NonNull
    public final TextView textviewLorviNiaSubtitle;
    @NonNull
    public final TextView textviewLorviNiaItem3;
    /**
     * Holds the nested binding, not a view. Reach the included widgets through it rather than by
     * looking them up on the root.
     */
    @NonNull
    public final IncludeLorviNiaAvatarBinding includeLorviNiaAvatar;
    @NonNull
    public final KButton kbuttonLorviNiaCopy;
    @NonNull
    public final KButton kbuttonLorviNiaShare;

    /**
     * Only bind calls this, after every lookup has succeeded. The argument order here must match
     * the call at the end of bind.
     */
    private FragmentLorviNiaParentBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull TextView textviewLorviNiaTitle, @NonNull TextView textviewLorviNiaSubtitle, @NonNull TextView textviewLorviNiaItem3, @NonNull IncludeLorviNiaAvatarBinding includeLorviNiaAvatar, @NonNull KButton kbuttonLorviNiaCopy, @NonNull KButton kbuttonLorviNiaShare) {
        this.rootView = rootView;
        this.header = header;
        this.textviewLorviNiaTitle = textviewLorviNiaTitle;
        this.textviewLorviNiaSubtitle = textviewLorviNiaSubtitle;
        this.textviewLorviNiaItem3 = textviewLorviNiaItem3;
        this.includeLorviNiaAvatar = includeLorviNiaAvatar;
        this.kbuttonLorviNiaCopy = kbuttonLorviNiaCopy;
        this.kbuttonLorviNiaShare = kbuttonLorviNiaShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorviNiaParentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attaching, so the result is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorviNiaParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root even when a
        // parent is given. Here the parent's only role is to provide layout params.
        View root = inflater.inflate(R.layout.fragment_kard_link_parent, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because the view is added to it here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLorviNiaParentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.textviewLorviNiaTitle;
            TextView textviewLorviNiaTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewLorviNiaTitle == null) {
                break missingId;
            }
            id = R.id.textviewLorviNiaSubtitle;
            TextView textviewLorviNiaSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewLorviNiaSubtitle == null) {
                break missingId;
            }
            id = R.id.textviewLorviNiaItem3;
            TextView textviewLorviNiaItem3 = ViewBindings.findChildViewById(rootView, id);
            if (textviewLorviNiaItem3 == null) {
                break missingId;
            }
            id = R.id.includeLorviNiaAvatar;
            // The include's root is fetched as a plain View, since its type belongs to the
            // included layout.
            View includeLorviNiaAvatar = ViewBindings.findChildViewById(rootView, id);
            if (includeLorviNiaAvatar == null) {
                break missingId;
            }
            // The include is wrapped right away, before the copy and share buttons are checked.
            IncludeLorviNiaAvatarBinding binding_includeLorviNiaAvatar = IncludeLorviNiaAvatarBinding.bind(includeLorviNiaAvatar);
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
            // The cast assumes a LinearLayout root. Another root type ends in a
            // ClassCastException, not the missing-view exception.
            return new FragmentLorviNiaParentBinding((LinearLayout) rootView, header, textviewLorviNiaTitle, textviewLorviNiaSubtitle, textviewLorviNiaItem3, binding_includeLorviNiaAvatar, kbuttonLorviNiaCopy, kbuttonLorviNiaShare);
        }
        // getResourceName gives the package:id/name form. For example, if only the last lookup
        // failed, the message names kbuttonLorviNiaShare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
