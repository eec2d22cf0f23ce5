/*
 * Turns view-model actions on the beneficiary details screen into UI work. A delete click opens a
 * confirmation dialog whose confirm button runs the action's own callback. Dismiss launches the
 * passcode screen through the fragment's result launcher. A successful delete pops back to the
 * contact screen, and edit navigates with the beneficiary id.
 */
package payment.beneficiary.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel
import eu.ralnovik.android.payment.beneficiary.infos.InfosBeneficiaryFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BeneficiaryStateObserver constructor(
    private val fragment: InfosBeneficiaryFragment
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Values that are not an Action become null and fall into the last branch, which ignores
        // them.
        val uiEvent = value as? BeneficiaryInfosViewModel.Action

        when( uiEvent ) {
            BeneficiaryInfosViewModel.Action.Dismiss -> {
                // The passcode screen opens with the white theme; its outcome returns through the
                // fragment's launcher callback.
                fragment.resultLauncher.launch(
                    PasscodeActivity.IntentBuilder.createIntent(
                       fragment.requireContext(),
                       false,
                       theme = PasscodeFragment.PasscodeTheme.WHITE,
                    )
                )
            }
            // Passing false keeps the contact destination on the stack, so the user lands on it.
            BeneficiaryInfosViewModel.Action.DeleteSucceeded -> {
                fragment.findNavController().popBackStack(
                    R.id.fragment_contact,
                    false
                )
            }
            is BeneficiaryInfosViewModel.Action.OnDeleteClick -> {
                // The event is handed to the confirm listener so it can reach onConfirmClick;
                // cancel uses a separate listener.
                MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.AlertDialogMaterialTheme_Negative
                )
                    .setTitle( fragment.getString( R.string.beneficiary_delete_title ) )
                    .setMessage( fragment.getString( R.string.beneficiary_delete_subtitle ) )
                    .setPositiveButton(
                        fragment.getString( R.string.beneficiary_delete_cta_confirm ),
                        ConfirmDeleteClickListener( uiEvent )
                    )
                    .setNegativeButton(
                        fragment.getString( R.string.beneficiary_delete_cta_cancel ),
                        CancelClickListener()
                    )
                    .show()
            }
            is BeneficiaryInfosViewModel.Action.OnEditClick -> {
                fragment.findNavController().navigate(
                    R.id.action_infos_to_edit,
                    bundleOf(
                        "ARGS_BENEFICIARY_ID" to fragment.beneficiaryId
                    )
                )
            }
            null -> Unit
        }
    }
}
