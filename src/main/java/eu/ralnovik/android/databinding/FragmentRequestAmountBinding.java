/*
 * Inflates or wraps the amount-entry layout and gathers ten required child views plus the
 * CoordinatorLayout root into one object. bind walks the ids from clAmount to kbuttonCta in order,
 * stops at the first absent one and throws with its resource name. Only a complete set of views
 * reaches the private constructor. The root itself is never looked up: it is the view passed to
 * bind, stored both as rootView and as rootLayout.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_request_amount: the amount to ask or send: header, who it is for, the amount, an information line, the keypad and a button.
 */
public final class FragmentRequestAmountBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * The same object as rootView, assigned in the constructor. It exposes the root publicly under
     * this name, while getRoot returns the same instance.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ConstraintLayout clAmount;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView textPrice;
    @NonNull
    public final AppCompatTextView textCurrencyLabel;
    @NonNull
    public final AppCompatTextView tvInfo;
    @NonNull
    public final AppCompatTextView infoText;
    @NonNull
    public final CustomKeyboardView keyboard;
    @NonNull
    public final KButton kbuttonCta;

    /**
     * There is no separate rootLayout parameter; the root is reused for that field, so the two
     * fields can never differ.
     */
    private FragmentRequestAmountBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout clAmount, @NonNull HeaderView header, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView textPrice, @NonNull AppCompatTextView textCurrencyLabel, @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView infoText, @NonNull CustomKeyboardView keyboard, @NonNull KButton kbuttonCta) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.clAmount = clAmount;
        this.header = header;
        this.subtitleText = subtitleText;
        this.tvSubtitle = tvSubtitle;
        this.textPrice = textPrice;
        this.textCurrencyLabel = textCurrencyLabel;
        this.tvInfo = tvInfo;
        this.infoText = infoText;
        this.keyboard = keyboard;
        this.kbuttonCta = kbuttonCta;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRequestAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRequestAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps the returned View the layout's root rather than
        // parent, which bind's cast depends on. Attaching happens below, by hand.
        View root = inflater.inflate(R.layout.fragment_request_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRequestAmountBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The order of these ten lookups decides which id is reported when several are missing.
        // For example, with header and keyboard both gone, the message names header, because
        // header is checked earlier.
        missingId: {
            id = R.id.clAmount;
            // A null result means no descendant of the root carries this id; findChildViewById
            // does not throw in that case.
            ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
            if (clAmount == null) {
                break missingId;
            }
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.textPrice;
            AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }
            id = R.id.textCurrencyLabel;
            AppCompatTextView textCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
            if (textCurrencyLabel == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.infoText;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }
            id = R.id.kbuttonCta;
            KButton kbuttonCta = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonCta == null) {
                break missingId;
            }
            // The single root argument fills both rootView and rootLayout. The cast fails with
            // ClassCastException if the root is not a CoordinatorLayout.
            return new FragmentRequestAmountBinding((CoordinatorLayout) rootView, clAmount, header, subtitleText, tvSubtitle, textPrice, textCurrencyLabel, tvInfo, infoText, keyboard, kbuttonCta);
        }
        // Reached only through a break, when id still holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
