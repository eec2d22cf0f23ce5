/*
 * Gives typed access to the many views of the child phone number layout. inflate creates the tree
 * from the layout resource and passes its root to bind, which may also be called on an existing
 * tree. bind resolves eleven children in order, turning the included progress layout into a nested
 * binding as soon as its root is found. Any missing view stops binding with an exception that
 * names it, so a returned instance has every field set. The binding itself holds no state beyond
 * these references and sets no listeners or values.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

/**
 * Binds layout fragment_onboarding_child_phone: the child's phone number: header, progress, an explanation, the field, the contact and no-phone links, the surprise switch and a button.
 */
public final class FragmentOnboardingChildPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * Nested binding over the included progress layout, created as soon as its root is found.
     */
    @NonNull
    public final ProgressBinding onboardingProgressBarContainer;
    @NonNull
    public final AppCompatTextView tvInfo;
    /**
     * Input field for the phone number; reading and checking its text is left to the caller.
     */
    @NonNull
    public final KTextInputEditText phoneNumber;
    /**
     * Text views used as controls, found by id like plain text; any click handling must be set by
     * the caller.
     */
    @NonNull
    public final AppCompatTextView btnContact;
    @NonNull
    public final AppCompatTextView btnNoPhone;
    /**
     * Container typed as LinearLayout; lookups search the whole tree below rootView, so ivSurprise
     * and the views after it are found whether or not they sit inside this container.
     */
    @NonNull
    public final LinearLayout layoutSurprise;
    @NonNull
    public final AppCompatImageView ivSurprise;
    @NonNull
    public final AppCompatTextView tvSurpriseTitle;
    /**
     * Switch found directly by id; its checked state is not read or set here.
     */
    @NonNull
    public final SwitchCompat switchSurprise;
    @NonNull
    public final KButton buttonValidate;

    /**
     * Private, so the only way to get an instance is through bind, after all eleven children have
     * been checked.
     */
    private FragmentOnboardingChildPhoneBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding onboardingProgressBarContainer, @NonNull AppCompatTextView tvInfo, @NonNull KTextInputEditText phoneNumber, @NonNull AppCompatTextView btnContact, @NonNull AppCompatTextView btnNoPhone, @NonNull LinearLayout layoutSurprise, @NonNull AppCompatImageView ivSurprise, @NonNull AppCompatTextView tvSurpriseTitle, @NonNull SwitchCompat switchSurprise, @NonNull KButton buttonValidate) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.onboardingProgressBarContainer = onboardingProgressBarContainer;
        this.tvInfo = tvInfo;
        this.phoneNumber = phoneNumber;
        this.btnContact = btnContact;
        this.btnNoPhone = btnNoPhone;
        this.layoutSurprise = layoutSurprise;
        this.ivSurprise = ivSurprise;
        this.tvSurpriseTitle = tvSurpriseTitle;
        this.switchSurprise = switchSurprise;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingChildPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingChildPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params; attaching is done separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_child_phone, parent, false);
        // Attaching after inflation means bind always sees the full tree, whichever way the root
        // ends up placed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingChildPhoneBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups run in a fixed order and the first failure wins: with btnContact present but
        // btnNoPhone and layoutSurprise both missing, id holds R.id.btnNoPhone when the block is
        // left.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.onboardingProgressBarContainer;
            View onboardingProgressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBarContainerView == null) {
                break missingId;
            }
            // Built before tvInfo and the later views are found, so a later failure throws after
            // this nested binding already exists.
            ProgressBinding onboardingProgressBarContainer = ProgressBinding.bind(onboardingProgressBarContainerView);
            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.phoneNumber;
            KTextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }
            id = R.id.btnContact;
            AppCompatTextView btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }
            id = R.id.btnNoPhone;
            AppCompatTextView btnNoPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnNoPhone == null) {
                break missingId;
            }
            id = R.id.layoutSurprise;
            // The lookup's generic result is cast to LinearLayout here, so a view of another type
            // under this id throws ClassCastException instead of reaching the null check.
            LinearLayout layoutSurprise = ViewBindings.findChildViewById(rootView, id);
            if (layoutSurprise == null) {
                break missingId;
            }
            id = R.id.ivSurprise;
            AppCompatImageView ivSurprise = ViewBindings.findChildViewById(rootView, id);
            if (ivSurprise == null) {
                break missingId;
            }
            id = R.id.tvSurpriseTitle;
            AppCompatTextView tvSurpriseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSurpriseTitle == null) {
                break missingId;
            }
            id = R.id.switchSurprise;
            // A view under this id that is not a SwitchCompat fails at assignment rather than at
            // the null check.
            SwitchCompat switchSurprise = ViewBindings.findChildViewById(rootView, id);
            if (switchSurprise == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            // The root cast happens only after all eleven lookups succeed; a root of another type
            // fails here with ClassCastException.
            return new FragmentOnboardingChildPhoneBinding((LinearLayout) rootView, headerView, onboardingProgressBarContainer, tvInfo, phoneNumber, btnContact, btnNoPhone, layoutSurprise, ivSurprise, tvSurpriseTitle, switchSurprise, buttonValidate);
        }
        // Maps the id kept from the failed lookup to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException even though no null has been dereferenced; the message
        // carries the resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
