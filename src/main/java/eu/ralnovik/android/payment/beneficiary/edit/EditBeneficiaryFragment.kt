/*
 * Edits or adds a beneficiary through BeneficiaryEditPresenter, which is built with the id
 * argument (null when adding). Typing in any of the four fields goes to updateField. The
 * presenter's state fills the fields and drives the save button. The launcher's result reaches
 * submitBeneficiary as a yes or no, and one-off events go to BeneficiaryEditResultObserver.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import form.InputField.FieldType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.beneficiary.observer.BeneficiaryEditResultObserver

/**
 * A beneficiary's edit screen (opened from its details with "ARGS_BENEFICIARY_ID", or with none from
 * the transfer tab's "Add a beneficiary" to add one): the fields feed the presenter, the save button
 * asks for the passcode, and a confirmed passcode submits the change.
 */
class EditBeneficiaryFragment : Fragment(R.layout.fragment_beneficiary_edit) {

    /**
     * Koin passes the id to the presenter; with no arguments or no id the parameter is null, which
     * is the add case.
     */
    val viewModel by viewModel<BeneficiaryEditPresenter> {
        parametersOf(arguments?.getString("ARGS_BENEFICIARY_ID"))
    }

    /**
     * Kept as a Lazy, so the bus is resolved only when something reads its value.
     */
    val feedbackEventBus: Lazy<FeedbackEventBus> = inject()

    // (app.cards.FragmentCallbackAdapter holds this callback too, R8-merged with a second copy of a
    // card-settings scroll listener, so it stays excluded.)
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch { saveBeneficiary(result) }
    }

    // The passcode screen's answer: only a confirmed passcode sends the change.
    suspend fun saveBeneficiary(result: ActivityResult) {
        // A passcode screen closed without confirming returns RESULT_CANCELED, so this passes
        // false; only RESULT_OK gives true.
        viewModel.submitBeneficiary(result.resultCode == Activity.RESULT_OK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back pops this destination off the navigation stack instead of finishing the activity.
        view.requireViewById<HeaderView>(R.id.header).setOnBackClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
        // The map ties each presenter field type to its view, so the watchers and the rendering
        // both look views up by type; getValue throws if a type is missing, so all four entries
        // must stay.
        val fields = mapOf(
            FieldType.IBAN to view.requireViewById<EditText>(R.id.editIban),
            FieldType.BIC to view.requireViewById<EditText>(R.id.editBic),
            FieldType.FULLNAME to view.requireViewById<EditText>(R.id.editFullName),
            FieldType.NICKNAME to view.requireViewById<EditText>(R.id.editNickname),
        )
        // Each change sends the field's whole current text, not the difference, tagged with its
        // field type.
        fields.forEach { (type, field) -> field.doAfterTextChanged { viewModel.updateField(type, it.toString()) } }
        val save = view.requireViewById<KButton>(R.id.kbuttonSave)

        // Observed with the view's lifecycle, so updates stop with the view and the latest state
        // is delivered again to a new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                BeneficiaryEditPresenter.State.Step.Idle -> Unit
                is BeneficiaryEditPresenter.State.Step.EditData -> {
                    // setText fires the watchers registered above, so each value loaded here is
                    // also sent back to the presenter as if it had been typed.
                    fields.getValue(FieldType.IBAN).setText(step.iban)
                    fields.getValue(FieldType.BIC).setText(step.bic)
                    fields.getValue(FieldType.FULLNAME).setText(step.fullName)
                    fields.getValue(FieldType.NICKNAME).setText(step.nickname)
                }
                is BeneficiaryEditPresenter.State.Step.Screen -> {
                    // The Screen step sets the button's enabled flag and loading spinner each time
                    // it arrives.
                    save.isEnabled = step.buttonEnabled
                    save.setLoading(step.buttonLoading)
                    // Both listeners are replaced on every Screen state, so the button and the
                    // nickname's keyboard action always act on the latest step.
                    save.setSafeOnClickListener { ActionButtonClickHandler(step)(it) }
                    fields.getValue(FieldType.NICKNAME).setOnEditorActionListener(EditorActionHandler(step))
                }
            }
        }
        // Events go to BeneficiaryEditResultObserver, which is given this fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, BeneficiaryEditResultObserver(this))
    }
}
