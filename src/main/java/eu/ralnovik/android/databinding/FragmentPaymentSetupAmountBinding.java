/*
 * Holds typed references to a layout for entering an amount: text views for information, price,
 * currency and minimum, a custom keyboard view, a call-to-action button, a header and two subtitle
 * text views. inflate creates the tree and passes it to bind. bind resolves nine ids in order and
 * either returns a fully populated instance or throws a NullPointerException naming the first
 * missing id.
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
import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_payment_setup_amount: the amount of a payment: the header and the contact's subtitle, the amount and its currency, the minimum, an information line, the keypad and a button.
 */
public final class FragmentPaymentSetupAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvInfo;
    @NonNull
    public final AppCompatTextView textPrice;
    @NonNull
    public final AppCompatTextView labelCurrency;
    @NonNull
    public final AppCompatTextView tvMinAmount;
    @NonNull
    public final CustomKeyboardView keyboard;
    @NonNull
    public final KButton kbuttonCta;
    /**
     * The field is named header, but bind looks it up under R.id.headerView, so the layout id must
     * stay headerView whatever the field is called.
     */
    @NonNull
    public final HeaderView header;
    /**
     * bind requires both subtitle fields, so the layout must contain both views whichever one is
     * displayed.
     */
    @NonNull
    public final AppCompatTextView tvSubtitleP2P;
    @NonNull
    public final AppCompatTextView tvSubtitleIBAN;

    private FragmentPaymentSetupAmountBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView textPrice, @NonNull AppCompatTextView labelCurrency, @NonNull AppCompatTextView tvMinAmount, @NonNull CustomKeyboardView keyboard, @NonNull KButton kbuttonCta, @NonNull HeaderView header, @NonNull AppCompatTextView tvSubtitleP2P, @NonNull AppCompatTextView tvSubtitleIBAN) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.textPrice = textPrice;
        this.labelCurrency = labelCurrency;
        this.tvMinAmount = tvMinAmount;
        this.keyboard = keyboard;
        this.kbuttonCta = kbuttonCta;
        this.header = header;
        this.tvSubtitleP2P = tvSubtitleP2P;
        this.tvSubtitleIBAN = tvSubtitleIBAN;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentSetupAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentSetupAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; attachment, if requested, happens on the next
        // lines so that bind receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_payment_setup_amount, parent, false);
        // Requesting attachment with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentSetupAmountBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run in the constructor's parameter order, and the first absent id stops the
            // chain, so later views are never searched.
            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.textPrice;
            AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }
            id = R.id.labelCurrency;
            AppCompatTextView labelCurrency = ViewBindings.findChildViewById(rootView, id);
            if (labelCurrency == null) {
                break missingId;
            }
            id = R.id.tvMinAmount;
            AppCompatTextView tvMinAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvMinAmount == null) {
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
            // The id here differs from the local and field name header; this is the step to change
            // if the layout's id is renamed.
            id = R.id.headerView;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.tvSubtitleP2P;
            AppCompatTextView tvSubtitleP2P = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleP2P == null) {
                break missingId;
            }
            id = R.id.tvSubtitleIBAN;
            AppCompatTextView tvSubtitleIBAN = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleIBAN == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout; a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new FragmentPaymentSetupAmountBinding((LinearLayout) rootView, tvInfo, textPrice, labelCurrency, tvMinAmount, keyboard, kbuttonCta, header, tvSubtitleP2P, tvSubtitleIBAN);
        }
        // Example: a layout lacking tvMinAmount leaves id at R.id.tvMinAmount after three
        // successful lookups, and that id's resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
