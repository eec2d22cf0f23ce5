/*
 * Watches the vault name input. On each change it enables the button only for non-empty text and
 * stores the text in the view model's vaultName.
 */
package hw

import android.text.Editable
import android.text.TextWatcher
import app.binding.InputBinding
import eu.ralnovik.android.vault.presentation.VaultNameFragment

class VaultNameTextWatcher(
    private val binding: InputBinding,
    private val fragment: VaultNameFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.button.isEnabled = s != null && s.isNotEmpty()
        // The text is stored on every change, empty text included, so vaultName follows the field.
        fragment.viewModel.vaultName = s.toString()
    }

    override fun afterTextChanged(s: Editable) {
        // Nothing
    }
}
