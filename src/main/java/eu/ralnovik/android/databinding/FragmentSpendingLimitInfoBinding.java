/*
 * Holds the views of the spending limit explanation layout and builds them in one step: inflate
 * creates the layout tree and hands its root to bind. bind looks up each required child by id in a
 * fixed order. It either returns a binding holding all of them or throws, naming the first id it
 * could not find. Every field is assigned once in the constructor, so a binding keeps pointing at
 * the same views for its whole life.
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
 * Binds layout fragment_spending_limit_info: the spending limit explanation.
 */
public final class FragmentSpendingLimitInfoBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSpendingLimit;
    @NonNull
    public final AppCompatTextView tvDefaultLimit;
    @NonNull
    public final AppCompatImageView ivSetLimit;
    @NonNull
    public final AppCompatTextView tvSetLimit;
    /**
     * A container inside the tree; bind looks up its children ivSetOption and tvSetOption from the
     * root, not from this group.
     */
    @NonNull
    public final LinearLayout groupOption;
    @NonNull
    public final AppCompatImageView ivSetOption;
    @NonNull
    public final AppCompatTextView tvSetOption;
    @NonNull
    public final KButton btnAllLimits;
    @NonNull
    public final KButton btnCgu;

    /**
     * Private, so instances come only from bind, which passes each view only after checking that
     * it is non-null.
     */
    private FragmentSpendingLimitInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSpendingLimit, @NonNull AppCompatTextView tvDefaultLimit, @NonNull AppCompatImageView ivSetLimit, @NonNull AppCompatTextView tvSetLimit, @NonNull LinearLayout groupOption, @NonNull AppCompatImageView ivSetOption, @NonNull AppCompatTextView tvSetOption, @NonNull KButton btnAllLimits, @NonNull KButton btnCgu) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSpendingLimit = tvSpendingLimit;
        this.tvDefaultLimit = tvDefaultLimit;
        this.ivSetLimit = ivSetLimit;
        this.tvSetLimit = tvSetLimit;
        this.groupOption = groupOption;
        this.ivSetOption = ivSetOption;
        this.tvSetOption = tvSetOption;
        this.btnAllLimits = btnAllLimits;
        this.btnCgu = btnCgu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpendingLimitInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root is not attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpendingLimitInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it while still returning the layout's own root rather than the parent; attaching is
        // then done by hand below.
        View root = inflater.inflate(R.layout.fragment_spending_limit_info, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so a caller asking to attach must pass a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpendingLimitInfoBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups run in this order and stop at the first miss. For example, if tvTitle is found
        // but tvSpendingLimit is not, id still holds R.id.tvSpendingLimit at the break, and later
        // ids such as btnCgu are never checked.
        missingId: {
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSpendingLimit;
            AppCompatTextView tvSpendingLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvSpendingLimit == null) {
                break missingId;
            }
            id = R.id.tvDefaultLimit;
            AppCompatTextView tvDefaultLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultLimit == null) {
                break missingId;
            }
            id = R.id.ivSetLimit;
            AppCompatImageView ivSetLimit = ViewBindings.findChildViewById(rootView, id);
            if (ivSetLimit == null) {
                break missingId;
            }
            id = R.id.tvSetLimit;
            AppCompatTextView tvSetLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvSetLimit == null) {
                break missingId;
            }
            id = R.id.groupOption;
            LinearLayout groupOption = ViewBindings.findChildViewById(rootView, id);
            if (groupOption == null) {
                break missingId;
            }
            id = R.id.ivSetOption;
            AppCompatImageView ivSetOption = ViewBindings.findChildViewById(rootView, id);
            if (ivSetOption == null) {
                break missingId;
            }
            id = R.id.tvSetOption;
            AppCompatTextView tvSetOption = ViewBindings.findChildViewById(rootView, id);
            if (tvSetOption == null) {
                break missingId;
            }
            id = R.id.btnAllLimits;
            KButton btnAllLimits = ViewBindings.findChildViewById(rootView, id);
            if (btnAllLimits == null) {
                break missingId;
            }
            id = R.id.btnCgu;
            KButton btnCgu = ViewBindings.findChildViewById(rootView, id);
            if (btnCgu == null) {
                break missingId;
            }
            // The cast requires the passed root to be a LinearLayout; any other view type throws
            // ClassCastException here even when all ten children were found.
            return new FragmentSpendingLimitInfoBinding((LinearLayout) rootView, tvTitle, tvSpendingLimit, tvDefaultLimit, ivSetLimit, tvSetLimit, groupOption, ivSetOption, tvSetOption, btnAllLimits, btnCgu);
        }
        // Turns the numeric id into its full resource name, of the form package:id/name, so the
        // message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so bind never hands back a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
