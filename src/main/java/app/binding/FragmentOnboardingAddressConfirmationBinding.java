/*
 * Gives the address-confirmation step typed access to its header, an included progress layout, the
 * text views for the name and address, an edit link and two buttons. inflate creates the layout
 * detached, adds it to parent if asked and hands it to bind. bind resolves twelve views in a fixed
 * order, binding the progress include as soon as it is found. It throws naming the first missing
 * ID; otherwise it builds the binding around the root LinearLayout.
 */
package app.binding;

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
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_onboarding_address_confirmation: the address confirmation step: header, progress, the name and address lines, the edit link and two buttons.
 */
public final class FragmentOnboardingAddressConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    /**
     * Binding of the included progress layout, built by ProgressBinding.bind during bind rather
     * than kept as a direct view.
     */
    @NonNull
    public final ProgressBinding progress;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvFullname;
    @NonNull
    public final AppCompatTextView tvLetterboxName;
    @NonNull
    public final AppCompatTextView tvStreet;
    @NonNull
    public final AppCompatTextView tvMoreInfo;
    @NonNull
    public final AppCompatTextView tvCity;
    @NonNull
    public final AppCompatTextView tvCountry;
    @NonNull
    public final AppCompatTextView tvEditAddress;
    @NonNull
    public final KButton btnAddressChanged;
    @NonNull
    public final KButton btnContinue;

    /**
     * Private: instances come from bind, which has already checked each argument for null.
     */
    private FragmentOnboardingAddressConfirmationBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ProgressBinding progress, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvFullname, @NonNull AppCompatTextView tvLetterboxName, @NonNull AppCompatTextView tvStreet, @NonNull AppCompatTextView tvMoreInfo, @NonNull AppCompatTextView tvCity, @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvEditAddress, @NonNull KButton btnAddressChanged, @NonNull KButton btnContinue) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.progress = progress;
        this.tvSubtitle = tvSubtitle;
        this.tvFullname = tvFullname;
        this.tvLetterboxName = tvLetterboxName;
        this.tvStreet = tvStreet;
        this.tvMoreInfo = tvMoreInfo;
        this.tvCity = tvCity;
        this.tvCountry = tvCountry;
        this.tvEditAddress = tvEditAddress;
        this.btnAddressChanged = btnAddressChanged;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingAddressConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the layout root for bind; attaching is done afterwards,
        // and only with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_address_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingAddressConfirmationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Each lookup sets id first, so a break leaves the block with id naming the view that was
        // not found, e.g. R.id.tvCity when every earlier view exists and that one is absent.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.progress;
            // Found as a plain View because the views inside the include are resolved by
            // ProgressBinding.bind.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // Bound right after its root is found, before tvSubtitle is looked up.
            ProgressBinding progress = ProgressBinding.bind(progressView);
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tvFullname;
            AppCompatTextView tvFullname = ViewBindings.findChildViewById(rootView, id);
            if (tvFullname == null) {
                break missingId;
            }
            id = R.id.tvLetterboxName;
            AppCompatTextView tvLetterboxName = ViewBindings.findChildViewById(rootView, id);
            if (tvLetterboxName == null) {
                break missingId;
            }
            id = R.id.tvStreet;
            AppCompatTextView tvStreet = ViewBindings.findChildViewById(rootView, id);
            if (tvStreet == null) {
                break missingId;
            }
            id = R.id.tvMoreInfo;
            AppCompatTextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreInfo == null) {
                break missingId;
            }
            id = R.id.tvCity;
            AppCompatTextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }
            id = R.id.tvCountry;
            AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }
            id = R.id.tvEditAddress;
            AppCompatTextView tvEditAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvEditAddress == null) {
                break missingId;
            }
            // The two buttons are looked up last, so a missing button is reported only if every
            // text view above it was found.
            id = R.id.btnAddressChanged;
            KButton btnAddressChanged = ViewBindings.findChildViewById(rootView, id);
            if (btnAddressChanged == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            KButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // Arguments follow the constructor's order, which matches the lookup order; the root
            // cast requires a LinearLayout at the top of the layout.
            return new FragmentOnboardingAddressConfirmationBinding((LinearLayout) rootView, headerView, progress, tvSubtitle, tvFullname, tvLetterboxName, tvStreet, tvMoreInfo, tvCity, tvCountry, tvEditAddress, btnAddressChanged, btnContinue);
        }
        // Reached only through a break; getResourceName turns the failing ID into its resource
        // name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's result non-null; a partial binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
