/*
 * Gives typed access to the four views of the contact screen layout. Views come either from
 * inflate, which builds the layout and forwards its root to bind, or from bind called on a tree
 * built elsewhere. bind checks each view and throws on the first one absent, so a returned
 * instance has all four views non-null. The call-to-action is a single KButton found directly by
 * id, with no nested binding around it.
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
 * Binds layout fragment_offboarding_close_contact: the offboarding contact screen: back, a title, a subtitle and a button.
 */
public final class FragmentOffboardingCloseContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    /**
     * Single button looked up directly; no nested binding is built for it.
     */
    @NonNull
    public final KButton kbuttonCta;

    private FragmentOffboardingCloseContactBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull KButton kbuttonCta) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.kbuttonCta = kbuttonCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingCloseContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent container, so no layout params come from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffboardingCloseContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_offboarding_close_contact, parent, false);
        // Attaching happens only after inflation is complete, so bind always runs on a finished
        // tree; this branch requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingCloseContactBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches beneath rootView rather than matching rootView itself,
            // and returns null when nothing has this id; the generic result is cast to the
            // declared type on assignment, so a view of another type under this id throws
            // ClassCastException.
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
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
            return new FragmentOffboardingCloseContactBinding((LinearLayout) rootView, ivBack, tvTitle, tvSubtitle, kbuttonCta);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
