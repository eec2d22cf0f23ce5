/*
 * Holds typed references to the views of one inflated code-entry layout, including six nested
 * OtpInputBinding objects for the digit boxes. inflate builds the view tree and passes it to bind;
 * bind looks up seventeen views below the root in a fixed order, binds each included box through
 * OtpInputBinding, and returns a binding only when none is missing. A missing view turns into a
 * NullPointerException naming its id. Box fields 0 to 5 match the include ids with the same digit.
 */
package app.binding;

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
import binding.OtpInputBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_check_otp: the code sent by text message: the header views, six digit boxes
 * over a hidden input field, the time left or the resend link, and the two check buttons.
 */
public final class FragmentCheckOtpBinding implements ViewBinding {
    /**
     * The root must be a LinearLayout, since bind casts it; getRoot hands it back with that type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView tvNavTitle;
    @NonNull
    public final AppCompatImageView ivLockTitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView textviewCheckOtpTitle;
    @NonNull
    public final AppCompatTextView textviewCheckOtpInfo;
    @NonNull
    public final AppCompatEditText edittextCheckOtpRealInput;
    /**
     * Each box is held as a whole nested binding, not a view, so the box's own views are reached
     * through its fields.
     */
    @NonNull
    public final OtpInputBinding includeCheckOtp0;
    @NonNull
    public final OtpInputBinding includeCheckOtp1;
    @NonNull
    public final OtpInputBinding includeCheckOtp2;
    @NonNull
    public final OtpInputBinding includeCheckOtp3;
    @NonNull
    public final OtpInputBinding includeCheckOtp4;
    @NonNull
    public final OtpInputBinding includeCheckOtp5;
    @NonNull
    public final AppCompatTextView textviewCheckOtpRemainingTime;
    @NonNull
    public final AppCompatTextView textviewCheckOtpSendNewCode;
    @NonNull
    public final KButton kbuttonOtp;
    @NonNull
    public final KButton kbuttonOtpFab;

    /**
     * Private; only bind calls it, after every lookup succeeded, so none of the eighteen arguments
     * is null. Adding a view means changing the fields, this constructor and bind together, in the
     * same order.
     */
    private FragmentCheckOtpBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvNavTitle, @NonNull AppCompatImageView ivLockTitle, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView textviewCheckOtpTitle, @NonNull AppCompatTextView textviewCheckOtpInfo, @NonNull AppCompatEditText edittextCheckOtpRealInput, @NonNull OtpInputBinding includeCheckOtp0, @NonNull OtpInputBinding includeCheckOtp1, @NonNull OtpInputBinding includeCheckOtp2, @NonNull OtpInputBinding includeCheckOtp3, @NonNull OtpInputBinding includeCheckOtp4, @NonNull OtpInputBinding includeCheckOtp5, @NonNull AppCompatTextView textviewCheckOtpRemainingTime, @NonNull AppCompatTextView textviewCheckOtpSendNewCode, @NonNull KButton kbuttonOtp, @NonNull KButton kbuttonOtpFab) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvNavTitle = tvNavTitle;
        this.ivLockTitle = ivLockTitle;
        this.tvTitle = tvTitle;
        this.textviewCheckOtpTitle = textviewCheckOtpTitle;
        this.textviewCheckOtpInfo = textviewCheckOtpInfo;
        this.edittextCheckOtpRealInput = edittextCheckOtpRealInput;
        this.includeCheckOtp0 = includeCheckOtp0;
        this.includeCheckOtp1 = includeCheckOtp1;
        this.includeCheckOtp2 = includeCheckOtp2;
        this.includeCheckOtp3 = includeCheckOtp3;
        this.includeCheckOtp4 = includeCheckOtp4;
        this.includeCheckOtp5 = includeCheckOtp5;
        this.textviewCheckOtpRemainingTime = textviewCheckOtpRemainingTime;
        this.textviewCheckOtpSendNewCode = textviewCheckOtpSendNewCode;
        this.kbuttonOtp = kbuttonOtp;
        this.kbuttonOtpFab = kbuttonOtpFab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate here takes a parent, which may be null only when attachToParent is false;
     * true with a null parent throws at addView before bind runs.
     */
    @NonNull
    public static FragmentCheckOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then adding by hand gives the root layout parameters
        // from the parent when there is one, while bind runs on the same finished tree in both
        // cases.
        View root = inflater.inflate(R.layout.fragment_check_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOtpBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The first absent view in lookup order is the one named: with tv_title and kbutton_otp
        // both absent, id holds R.id.tv_title when the block breaks.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_nav_title;
            AppCompatTextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNavTitle == null) {
                break missingId;
            }
            id = R.id.iv_lock_title;
            AppCompatImageView ivLockTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivLockTitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.textview_check_otp_title;
            AppCompatTextView textviewCheckOtpTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewCheckOtpTitle == null) {
                break missingId;
            }
            id = R.id.textview_check_otp_info;
            AppCompatTextView textviewCheckOtpInfo = ViewBindings.findChildViewById(rootView, id);
            if (textviewCheckOtpInfo == null) {
                break missingId;
            }
            id = R.id.edittext_check_otp_real_input;
            AppCompatEditText edittextCheckOtpRealInput = ViewBindings.findChildViewById(rootView, id);
            if (edittextCheckOtpRealInput == null) {
                break missingId;
            }
            // An include tag's id becomes the id of the included layout's root, so this lookup
            // returns that root as a plain View for OtpInputBinding to bind.
            id = R.id.include_check_otp_0;
            View includeCheckOtp0View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp0View == null) {
                break missingId;
            }
            // The box is bound only after its root was found, so a missing box is reported under
            // its include id, such as include_check_otp_0.
            OtpInputBinding includeCheckOtp0 = OtpInputBinding.bind(includeCheckOtp0View);
            id = R.id.include_check_otp_1;
            View includeCheckOtp1View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp1View == null) {
                break missingId;
            }
            OtpInputBinding includeCheckOtp1 = OtpInputBinding.bind(includeCheckOtp1View);
            id = R.id.include_check_otp_2;
            View includeCheckOtp2View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp2View == null) {
                break missingId;
            }
            OtpInputBinding includeCheckOtp2 = OtpInputBinding.bind(includeCheckOtp2View);
            id = R.id.include_check_otp_3;
            View includeCheckOtp3View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp3View == null) {
                break missingId;
            }
            OtpInputBinding includeCheckOtp3 = OtpInputBinding.bind(includeCheckOtp3View);
            id = R.id.include_check_otp_4;
            View includeCheckOtp4View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp4View == null) {
                break missingId;
            }
            OtpInputBinding includeCheckOtp4 = OtpInputBinding.bind(includeCheckOtp4View);
            id = R.id.include_check_otp_5;
            View includeCheckOtp5View = ViewBindings.findChildViewById(rootView, id);
            if (includeCheckOtp5View == null) {
                break missingId;
            }
            // The sixth and last box is bound here; the remaining lookups are plain views again.
            OtpInputBinding includeCheckOtp5 = OtpInputBinding.bind(includeCheckOtp5View);
            id = R.id.textview_check_otp_remaining_time;
            AppCompatTextView textviewCheckOtpRemainingTime = ViewBindings.findChildViewById(rootView, id);
            if (textviewCheckOtpRemainingTime == null) {
                break missingId;
            }
            id = R.id.textview_check_otp_send_new_code;
            AppCompatTextView textviewCheckOtpSendNewCode = ViewBindings.findChildViewById(rootView, id);
            if (textviewCheckOtpSendNewCode == null) {
                break missingId;
            }
            id = R.id.kbutton_otp;
            KButton kbuttonOtp = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonOtp == null) {
                break missingId;
            }
            id = R.id.kbutton_otp_fab;
            KButton kbuttonOtpFab = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonOtpFab == null) {
                break missingId;
            }
            // Reached only when all seventeen lookups succeeded; a root that is not a LinearLayout
            // still throws a ClassCastException here.
            return new FragmentCheckOtpBinding((LinearLayout) rootView, ivBack, tvNavTitle, ivLockTitle, tvTitle, textviewCheckOtpTitle, textviewCheckOtpInfo, edittextCheckOtpRealInput, includeCheckOtp0, includeCheckOtp1, includeCheckOtp2, includeCheckOtp3, includeCheckOtp4, includeCheckOtp5, textviewCheckOtpRemainingTime, textviewCheckOtpSendNewCode, kbuttonOtp, kbuttonOtpFab);
        }
        // getResourceName turns the number back into a name of the form package:id/entry, ending
        // in id/kbutton_otp_fab when the last button is the one missing, so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
