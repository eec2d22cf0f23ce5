/*
 * Exposes the views of the layout where a member types a free-text reason. inflate creates the
 * tree from the layout resource and passes its root to bind, the single place where views are
 * resolved. bind looks up five views in order, with no included layout and so no nested binding,
 * and throws on the first missing one. A returned instance holds non-null references to all five,
 * fixed for its lifetime.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_offboarding_reason_other: the other offboarding reason: back, a title, a subtitle, a text field and a button.
 */
public final class FragmentOffboardingReasonOtherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    /**
     * Text field for the typed reason; the binding only holds it and reads no text from it.
     */
    @NonNull
    public final AppCompatEditText edIssue;
    /**
     * Continue button found directly by id rather than through an included layout.
     */
    @NonNull
    public final KButton kbuttonContinue;

    /**
     * Private, so instances come only from bind, which guarantees every argument was found.
     */
    private FragmentOffboardingReasonOtherBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatEditText edIssue, @NonNull KButton kbuttonContinue) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.edIssue = edIssue;
        this.kbuttonContinue = kbuttonContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffboardingReasonOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffboardingReasonOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching waits for the check below.
        View root = inflater.inflate(R.layout.fragment_offboarding_reason_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffboardingReasonOtherBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Order of lookups decides which id is reported: if tvSubtitle and edIssue are both
        // missing, the message names tvSubtitle because its lookup fails first.
        missingId: {
            id = R.id.ivBack;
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
            id = R.id.edIssue;
            // A view with this id but another type throws ClassCastException on assignment instead
            // of reaching the null check.
            AppCompatEditText edIssue = ViewBindings.findChildViewById(rootView, id);
            if (edIssue == null) {
                break missingId;
            }
            id = R.id.kbuttonContinue;
            KButton kbuttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonContinue == null) {
                break missingId;
            }
            // The root cast to LinearLayout happens last; every field passed here has been checked
            // against null above.
            return new FragmentOffboardingReasonOtherBinding((LinearLayout) rootView, ivBack, tvTitle, tvSubtitle, edIssue, kbuttonContinue);
        }
        // Converts the id left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
