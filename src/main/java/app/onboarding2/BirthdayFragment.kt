/*
 * Onboarding screen where the user enters a birth date for a Flow taken from the fragment
 * arguments. Each date change builds a dd/MM/yyyy string and validates it with rules chosen by
 * flow type. It stores the validated value in flow.value and enables the circle button only when
 * that value is valid and non-empty. Submitting hands the flow to the shared activity view model,
 * and any error it later emits stops the button's loading state.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.binding.BirthdateFormBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.FlowType
import app.extensions.setProgressFraction
import app.ui.text3.showKeyboardDelayed
import app.util.InputValidator
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.designsystem.KBirthdateView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BirthdayFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_birthday) {

    private val viewModel: OnboardingFlowViewModel by activityViewModel()

    private val binding by viewBinding { BirthdateFormBinding.bind(it) }

    private val navigator: AnalyticsTracker by inject()
    private val validator: InputValidator by inject()

    private lateinit var flow: Flow
    private var settingsMode = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no view binding the whole setup is skipped, so no listeners are attached.
        val views = binding ?: return

        // Without a "flow" argument the method returns before any listener or prefill is set up.
        flow = arguments?.getParcelable<Flow>("flow") ?: return
        settingsMode = arguments?.getBoolean("settingsMode") == true

        navigator.logEvent(flow.id.currentEvent)
        with(views) {
            // The keyboard Done action submits only while the button is enabled, and returns true
            // to consume the event, so the two submit paths share one validity gate.
            birthdateView.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE
                    && circleButton.isEnabled
                ) {
                    submit()
                    true
                } else false
            }
            // Runs on each date edit; errorsShown decides only whether the error text is
            // displayed, not whether the button is enabled.
            birthdateView.dateChangedListener = { day, month, year, errorsShown ->
                var hasNoError = false
                if (binding != null) {
                    // For example day 5, month 3, year 2010 gives "05/03/2010"; the year is not
                    // padded.
                    val birthday = "%02d".format(day) + "/" + "%02d".format(month) + "/" + year
                    val result = if (context != null) {
                        validator.validateDateOfBirth(
                            requireContext(),
                            birthday,
                            flow.id == FlowType.PARENT_BIRTHDAY,
                            flow.id == FlowType.CHILD_BIRTHDAY,
                            flow.id == FlowType.PARENT_BIRTHDAY,
                        )
                    } else {
                        // Without a context the result carries only a format error and no value,
                        // which keeps the button disabled.
                        InputValidator.ValidationResult(
                            errorMessage = App.resources?.getString(R.string.error_date_format)
                        )
                    }

                    val error = result.errorMessage
                    // An error replaces the hint only when errorsShown is true; otherwise the
                    // normal hint stays, even for invalid input.
                    val hint = if (errorsShown && error != null) {
                        error
                    } else {
                        getString(R.string.onboarding_teen_birthay_hint)
                    }

                    binding?.birthdateView?.showMessage(hint, error != null && errorsShown)

                    // Overwrites the stored value on every change, so an invalid date can clear a
                    // previously valid value.
                    flow.value = result.value

                    hasNoError = error == null
                }
                val enabled = hasNoError && !flow.value.isNullOrEmpty()
                binding?.circleButton?.isEnabled = enabled
            }

            // Prefill the date fields from the stored value
            val values = flow.value?.split("-")

            // split always yields at least one element, so a value without "-" goes whole into the
            // day field.
            values?.get(0)?.let {
                KBirthdateView.setDateFields(birthdateView, day = it)
            }
            // Segments are mapped by position, for example "05-03-2010" fills day 05, month 03 and
            // year 2010.
            values?.takeIf { it.size > 1 }?.let {
                KBirthdateView.setDateFields(birthdateView, month = it[1])
            }
            values?.takeIf { it.size > 2 }?.let {
                KBirthdateView.setDateFields(birthdateView, year = it[2])
            }

            showKeyboardDelayed(birthdateView.context, birthdateView.binding.edDay, 1)

            circleButton.setOnClickListener {
                submit()
            }
            // If the "progress" key is missing, Bundle.getFloat returns 0f.
            includedBlock.onboardingProgressBar.setProgressFraction(arguments?.getFloat("progress"))

            with(header) {
                setText(flow.id.title())

                setBackButtonVisible(flow.id.canGoBack() || settingsMode)

                // The icon action is shown only outside settings mode, even when the flow supports
                // it.
                if (flow.id.hasIconAction() && settingsMode.not()) {
                    showIconAction()
                }
                setOnBackClickListener {
                    viewModel.onFlowCompleted(flow.id)
                }
            }

            // Any emitted error stops the spinner so the user can retry.
            viewModel.errors.observe(viewLifecycleOwner) {
                circleButton.setLoading(false)
            }
        }
    }

    /**
     * Guards against submitting without a validated value, for example when Done is pressed with
     * an empty value.
     */
    fun submit() {
        if (flow.value.isNullOrEmpty()) {
            return
        }

        binding?.run {
            circleButton.setLoading(true)
            viewModel.validateFlow(flow, settingsMode)
        }
    }

    companion object {
        /**
         * The argument keys written here must match those read in onViewCreated; a null progress
         * leaves its key out.
         */
        fun newInstance(flow: Flow, progress: Float?, settingsMode: Boolean): BirthdayFragment {
            return BirthdayFragment().apply {
                arguments = Bundle().apply {
                    progress?.let { putFloat("progress", it) }
                    putParcelable("flow", flow)
                    putBoolean("settingsMode", settingsMode)
                }
            }
        }
    }
}
