/*
 * Shows a day, month and year birthdate form and redraws it from each state the view model emits.
 * The phone number argument becomes the view model's constructor parameter through Koin. Each
 * non-null state fills the three text fields, sets the button's loading and enabled flags, and
 * rebinds the button and date view to that state's callbacks.
 */
package eu.ralnovik.android.priteLor.birthdate

import android.os.Bundle
import android.view.View
import app.dialogs.BaseCoroutineFragment
import pritelor.birthdate.listeners.OpenDatePickerClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentCheckBirthdateBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui2.viewBinding

class CheckBirthdateFragment : BaseCoroutineFragment(R.layout.fragment_check_birthdate) {

    private val phoneNumber by lazy {
        // An absent phone number key gives an empty string, but requireArguments still throws if
        // the fragment has no arguments bundle.
        requireArguments().getString("ARGS_PHONE_NUMBER") ?: ""
    }

    private val binding: FragmentCheckBirthdateBinding? by viewBinding {
        FragmentCheckBirthdateBinding.bind(it)
    }

    private val viewModel: CheckBirthdateViewModel by viewModel { parametersOf(phoneNumber) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view lifecycle, and the binding is nullable, so every view
        // access uses safe calls.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe

            binding?.birthdayView?.binding?.apply {
                edDay.setText(state.day)
                edMonth.setText(state.month)
                edYear.setText(state.year)
            }

            binding?.kbuttonDateOfBirthFab?.apply {
                isLoading = state.isLoading
                isEnabled = state.isButtonEnabled
                // The listener is replaced on every state, so a click always runs the newest
                // state's callback.
                setOnClickListener { state.onContinueClick() }
            }

            // The picker opens on the last chosen date, or on today while no date has been picked
            // yet.
            binding?.birthdayView?.setOnClickListener(OpenDatePickerClickListener(this@CheckBirthdateFragment, state))
        }
    }
}
