/*
 * Holds a vault name field and its submit button under a LinearLayout root, filled in through the
 * public constructor with no lookup or null check of its own.
 */
package binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_vault_edit_name: the vault's name field and its submit button (built by
 * VaultEditNameFragment.VaultEditNameBindingFactory).
 */
public final class FragmentVaultEditNameBinding implements ViewBinding {
    /**
     * getRoot returns this with its LinearLayout type, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KButton submitButton;
    @NonNull
    public final EditText editText;

    public FragmentVaultEditNameBinding(@NonNull LinearLayout rootView, @NonNull KButton submitButton, @NonNull EditText editText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
