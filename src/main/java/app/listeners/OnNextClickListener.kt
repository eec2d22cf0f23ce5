package app.listeners

import android.view.View
import app.di2.FlowType
import app.extensions.styleErrorSnackbar
import app.onboarding2.ParentFormFragment
import app.util.InputValidator
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.get

// Next button of a form step; [type] selects which target it acts on.
internal class OnNextClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    /**
     * Type 1: each field of the parent form holds the value of the flow at its position. The
     * birthday and the e-mail are checked as the one-field steps check them (the birthday is kept
     * in the ISO form the validator gives); a refused field shows its error and nothing is sent.
     * Otherwise every value is recorded and the form is handed to the flow view model once, which
     * saves it (one profile request, then the e-mail) and moves on.
     */
    override fun onClick(view: View) {
        when (type) {
            else -> {
                with(target as ParentFormFragment) {
                    val values = fields.mapIndexed { index, field ->
                        val text = field.text.orEmpty()
                        val result = when (flows[index].id) {
                            FlowType.PARENT_BIRTHDAY, FlowType.PARENT2_BIRTHDAY ->
                                get<InputValidator>().validateDateOfBirth(requireContext(), text, false, false, false)
                            FlowType.PARENT_EMAIL, FlowType.PARENT2_EMAIL -> InputValidator.validateEmail(text)
                            else -> InputValidator.ValidationResult(value = text)
                        }
                        result.errorMessage?.let {
                            Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG).styleErrorSnackbar().show()
                            return
                        }
                        flows[index].id to result.value
                    }
                    viewModel.userInputs.putAll(values)
                    viewModel.validateFlow(flow, false)
                }
            }
        }
    }
}
