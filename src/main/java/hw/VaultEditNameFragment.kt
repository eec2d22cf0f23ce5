/*
 * Screen for renaming a vault. It prefills an edit text from the "vaultName" argument and keeps
 * the submit button enabled only while the text is non-empty. On submit it hands the text to
 * VaultEditNameCallback. The binding is built by VaultEditNameBindingFactory, which checks that
 * three views exist before creating FragmentVaultEditNameBinding.
 */
package hw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import binding.FragmentVaultEditNameBinding
import app.ui2.viewBinding
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import app.ui.text3.showKeyboardDelayed
import androidx.viewbinding.ViewBindings

class VaultEditNameFragment : BaseCoroutineFragment(R.layout.fragment_vault_edit_name) {
    private val binding by viewBinding(VaultEditNameBindingFactory)
    /**
     * The caller must set this before the user submits. If it is null, the new name is dropped,
     * but the screen still closes.
     */
    var callback: VaultEditNameCallback? = null
    /** The tag of the bottom sheet that shows this screen. */
    val bottomSheetTag: String get() = javaClass.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If binding is null, nothing is set up: the text is not prefilled and the button gets no
        // click listener.
        binding?.let { binding ->
            val vaultName = arguments?.getString(ARGUMENT_VAULT_NAME) ?: ""

            binding.editText.let { editText ->
                editText.setText(vaultName)
                // The watcher is added after setText, so the prefilled name does not trigger it.
                // The button keeps its layout-defined enabled state until the first edit.
                editText.addTextChangedListener(VaultEditNameTextWatcher(binding))
                editText.requestFocus()
                context?.showKeyboardDelayed(editText, 1)
            }

            binding.submitButton.setOnClickListener(VaultEditNameClickListener(this, binding))
        }
    }

    fun interface VaultEditNameCallback {
        fun onVaultNameChanged(name: String)
    }

    class VaultEditNameTextWatcher(private val binding: FragmentVaultEditNameBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null or empty text disables the button, so a blank name cannot be submitted by
            // tapping.
            binding.submitButton.isEnabled = s != null && s.isNotEmpty()
        }

        override fun afterTextChanged(s: Editable) {
            // Do nothing
        }
    }

    object VaultEditNameBindingFactory : (View) -> FragmentVaultEditNameBinding {
        override fun invoke(view: View): FragmentVaultEditNameBinding {
            // The required views are looked up in turn. The first one missing throws
            // NullPointerException naming its resource id.
            val id_validate = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KButton?
            if (id_validate != null) {
                val id_edit_text = ViewBindings.findChildViewById(view, R.id.editText) as EditText?
                if (id_edit_text != null) {
                    val id_hint = ViewBindings.findChildViewById(view, R.id.hint) as TextView?
                    if (id_hint != null) {
                        // The root view must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return FragmentVaultEditNameBinding(
                            view as LinearLayout,
                            id_validate,
                            id_edit_text
                        )
                    } else {
                        val name = view.resources.getResourceName(R.id.hint)
                        throw NullPointerException("Missing required view with ID: $name")
                    }
                } else {
                    val name = view.resources.getResourceName(R.id.editText)
                    throw NullPointerException("Missing required view with ID: $name")
                }
            } else {
                val name = view.resources.getResourceName(R.id.buttonValidate)
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
    }


    companion object VaultEditNameCompanion {
        /**
         * Argument key for the current name. If the value is missing, the field is prefilled with
         * an empty string.
         */
        private const val ARGUMENT_VAULT_NAME: String = "vaultName"
    }

}
