/*
 * Inflates or wraps the closing-account layout and returns typed references to its five required
 * child views plus the LinearLayout root. Both inflate overloads end in bind. bind looks up every
 * child by id in a fixed order and builds the object only when all of them are found. As a result,
 * each public field is non-null once an instance exists.
 */
package eu.ralnovik.android.databinding;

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
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_post_offboarding_closing: the closing account screen: log out, a picture, a title, a subtitle and a button.
 */
public final class FragmentPostOffboardingClosingBinding implements ViewBinding {
    /**
     * The root that was inflated or handed to bind. getRoot returns it so a caller can put it on
     * screen or attach it to a container.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivLogout;
    @NonNull
    public final AppCompatImageView ivTop;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final KButton kbuttonCta;

    /**
     * Private, so instances come only from bind, after every view lookup has succeeded.
     */
    private FragmentPostOffboardingClosingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivLogout, @NonNull AppCompatImageView ivTop, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull KButton kbuttonCta) {
        this.rootView = rootView;
        this.ivLogout = ivLogout;
        this.ivTop = ivTop;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.kbuttonCta = kbuttonCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach step. The root comes back detached and
     * gets no layout params derived from a parent.
     */
    @NonNull
    public static FragmentPostOffboardingClosingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPostOffboardingClosingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asked for it. If the
        // inflater attached, it would return parent instead of the layout's own root, and bind
        // would then search and cast the wrong view. parent still supplies layout params, and it
        // must be non-null when attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_post_offboarding_closing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPostOffboardingClosingBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The lookups run in declaration order, so when several views are missing the message
        // names the first. For example, with tvTitle and tvSubtitle both absent, it reports
        // tvTitle.
        missingId: {
            id = R.id.ivLogout;
            // findChildViewById searches the root's descendants and returns null rather than
            // throwing when no view carries the id.
            AppCompatImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
            if (ivLogout == null) {
                break missingId;
            }
            id = R.id.ivTop;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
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
            id = R.id.kbuttonCta;
            KButton kbuttonCta = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonCta == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout, even when
            // every child was found.
            return new FragmentPostOffboardingClosingBinding((LinearLayout) rootView, ivLogout, ivTop, tvTitle, tvSubtitle, kbuttonCta);
        }
        // getResourceName turns the int held in id into a readable name of the form
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
