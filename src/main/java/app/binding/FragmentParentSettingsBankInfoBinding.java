/*
 * Gives typed access to a scrolling bank-info screen made of two included layouts and a download
 * button. bind looks up the two include roots and the button in order and throws naming the first
 * absent ID. Only after all three are found does it build the nested bindings for the includes.
 * getRoot returns the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_parent_settings_bank_info: a child's bank details (iban), the link row
 * (lorvinia) and the download button.
 */
public final class FragmentParentSettingsBankInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    /**
     * Binding of the include whose ID is iban, built by BankDetailsBinding.bind.
     */
    @NonNull
    public final BankDetailsBinding iban;
    @NonNull
    public final ChevronRowBinding lorvinia;
    @NonNull
    public final KButton btnDownload;

    private FragmentParentSettingsBankInfoBinding(@NonNull ScrollView rootView, @NonNull BankDetailsBinding iban,
            @NonNull ChevronRowBinding lorvinia, @NonNull KButton btnDownload) {
        this.rootView = rootView;
        this.iban = iban;
        this.lorvinia = lorvinia;
        this.btnDownload = btnDownload;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParentSettingsBankInfoBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.iban;
            // Kept as a plain View; BankDetailsBinding.bind runs only in the return below, after
            // the button lookup has succeeded.
            View iban = ViewBindings.findChildViewById(rootView, id);
            if (iban == null) {
                break missingId;
            }
            id = R.id.lorvinia;
            View lorvinia = ViewBindings.findChildViewById(rootView, id);
            if (lorvinia == null) {
                break missingId;
            }
            id = R.id.btnDownload;
            KButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }
            // Both nested bindings are created here, only once all three lookups have succeeded;
            // the root cast requires a ScrollView at the top of the layout.
            return new FragmentParentSettingsBankInfoBinding((ScrollView) rootView, BankDetailsBinding.bind(iban),
                    ChevronRowBinding.bind(lorvinia), btnDownload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
