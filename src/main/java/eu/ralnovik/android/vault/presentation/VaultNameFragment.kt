/*
 * Lets the user type a vault name and continue. Once the view exists, the input gets a
 * VaultNameTextWatcher built from the binding and this fragment. The input then takes focus and
 * has the soft keyboard shown through a delayed call, and the validate button is wired to a
 * VaultNameNextClickListener.
 */
package eu.ralnovik.android.vault.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.BaseCoroutineFragment
import app.binding.InputBinding
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import app.ui.text3.showKeyboardDelayed
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.vaults.flow.VaultViewModel
import hw.VaultNameNextClickListener
import hw.VaultNameTextWatcher

class VaultNameFragment : BaseCoroutineFragment(R.layout.fragment_vault_name) {

    private val binding by viewBinding(ViewBinder)

    /**
     * Scoped to the activity through Koin, so it is the same instance that other fragments of that
     * activity get.
     */
    val viewModel by activityViewModel<VaultViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped entirely when the binding is null.
        binding?.run {
            val textWatcher = VaultNameTextWatcher(this, this@VaultNameFragment)

            input.addTextChangedListener(textWatcher)
            // Focus is set first, so the input already holds focus when showKeyboardDelayed runs.
            input.requestFocus();
            this@VaultNameFragment.context?.showKeyboardDelayed(input, 1)

            button.setOnClickListener(VaultNameNextClickListener(this@VaultNameFragment))
        }
    }

    /**
     * Keeps id pointing at the view being checked, so the exception names the first missing one.
     * hint must exist but is not kept in InputBinding, and the cast throws if the root is not a
     * LinearLayout.
     */
    private object ViewBinder : (View) -> InputBinding {
        override fun invoke(view: View): InputBinding {
            var id = R.id.buttonValidate
            val button = view.findViewById<View>(R.id.buttonValidate) as KButton?
            if (button != null) {
                id = R.id.editText
                val input = view.findViewById<View>(R.id.editText) as EditText?
                if (input != null) {
                    id = R.id.hint
                    if (view.findViewById<View>(R.id.hint) as TextView? != null) {
                        view as LinearLayout
                        return InputBinding(button, input)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
