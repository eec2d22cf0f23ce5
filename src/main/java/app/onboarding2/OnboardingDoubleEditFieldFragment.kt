/*
 * Shows one or two text fields in a bottom sheet, each bound to a Flow passed in the arguments,
 * and hands their values to the shared OnboardingFlowViewModel. onViewCreated reads the top flow
 * and the optional bottom flow into flows, then sets up each shown field from its FlowType: input
 * type, filters, header, info text and listeners. Typing re-evaluates the validate button. The
 * button or the keyboard's Done action runs validateAndSubmit, which checks the fields by type,
 * writes the text back into the flows and calls submitFlows. Instances should come from
 * newInstance so the argument keys match those read in onViewCreated.
 */
package app.onboarding2

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.LegacyBottomSheetFragment
import app.binding.AvatarHeaderBinding2
import eu.ralnovik.android.databinding.FragmentOnboardingDoubleEditFieldBinding
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.util.DateUtils
import app.util.InputValidator
import app.ui2.BankableCharsetFilter
import app.ui2.UsernameCharsetFilter
import app.ui2.viewBinding
import app.extensions.DateMaskWatcher
import app.extensions.fromHtml
import app.extensions.setProgressFraction
import app.extensions.styleErrorSnackbar
import app.extensions.setSafeOnClickListener
import app.ui.text3.hideKeyboard
import app.onboarding2.OnboardingFieldKinds.FieldType
import eu.ralnovik.android.common.ui.view.showIconAction

class OnboardingDoubleEditFieldFragment : BaseBottomSheetFragment() {

    /**
     * Both view models are obtained with sharedViewModel, so their state is shared with other
     * fragments of the same activity rather than owned by this sheet.
     */
    private val flowViewModel by sharedViewModel<AccountViewModel>()
    private val fieldViewModel: OnboardingFlowViewModel by sharedViewModel<OnboardingFlowViewModel>()
    internal val binding by viewBinding(FragmentOnboardingDoubleEditFieldBinding::bind)

    private val validator by inject<InputValidator>()

    private val progressTracker by inject<AnalyticsTracker>()

    private lateinit var flowTop:     Flow
    /**
     * Null when only one field is shown; every use of it goes through a safe call.
     */
    private var flowBottom:  Flow?           = null
    /**
     * Index 0 is the top flow and index 1 the bottom one, matching the order of edTop and edBottom
     * and the index passed to validateField.
     */
    internal lateinit var flows:       List<Flow?>
    private var settingsMode:Boolean         = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_onboarding_double_edit_field, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a top flow the setup stops here, so no field, listener or button is configured.
        flowTop = arguments?.getParcelable("flowTop") ?: return
        flowBottom = arguments?.getParcelable("flowBottom")
        flows = listOf(flowTop, flowBottom)
        settingsMode = arguments?.getBoolean("settingsMode") ?: false

        progressTracker.logEvent2(flowTop.id.analyticsEvent())
        flowBottom?.id?.analyticsEvent()?.let {
            progressTracker.logEvent2(it)
        }


        binding?.run {
            // This block runs once for each shown field. When both flows exist, the bottom flow's
            // settings are applied last, so they win for the shared header, progress bar and info
            // text.
            listOf(edTop, edBottom).forEachIndexed { index, editText ->
                val flow = flows[index]

                editText.isVisible = flow!=null
                if (flow!=null) {
                    editText.text = flow.value
                    val id = flow.id
                    // A label resource of 0 means there is no label, which gives an empty hint
                    // instead of a failed lookup.
                    editText.hint = if (id.labelRes() == 0) "" else getString(id.labelRes())

                    when (id.fieldType()) {
                        FieldType.USERNAME -> {
                            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            editText.filters = arrayOf(UsernameCharsetFilter(requireContext()))
                        }
                        FieldType.IBAN   -> {
                            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            editText.filters = arrayOf(BankableCharsetFilter(requireContext()))
                        }
                        FieldType.EMAIL -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                        FieldType.PHONE -> {
                            flowViewModel.cardDesign = flow.value
                            editText.inputType = InputType.TYPE_CLASS_PHONE
                            // Formats the number as it is typed, using French numbering rules.
                            editText.addTextChangedListener(PhoneNumberFormattingTextWatcher("FR"))
                        }
                        FieldType.DATE -> {
                            editText.subHint = getString(R.string.onboarding_birthday_placeholder)
                            editText.inputType = InputType.TYPE_CLASS_DATETIME
                            editText.addTextChangedListener(DateMaskWatcher())
                            val date = flow.value
                            // Replaces the raw text set above with the formatted date. If
                            // formatting gives an empty string, the stored value is kept as it
                            // was.
                            editText.text = (
                                DateUtils.formatDate(requireContext(), date)
                                    .ifEmpty { flow.value }
                            )
                        }
                        FieldType.NUMBERSANDLETTERS -> editText.inputType = InputType.TYPE_CLASS_TEXT
                        FieldType.INT -> editText.inputType = InputType.TYPE_CLASS_PHONE
                        FieldType.ADDRESS -> editText.inputType = InputType.TYPE_CLASS_TEXT
                        FieldType.PASSWORD -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        else -> { }
                    }

                    editText.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) { }
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            updateButtonState(s != null && s.isNotEmpty())
                        }
                    })
                    // Done submits only when the button is enabled, which keeps the same rule as
                    // tapping it. Returning false leaves the action to the default handling.
                    editText.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE && buttonValidate.isEnabled) {
                            validateAndSubmit()
                            true
                        } else {
                            false
                        }
                    }

                    // Sets the button's first state from the prefilled value, because the watcher
                    // only fires on later edits.
                    updateButtonState(flow.value?.isNotEmpty() == true)

                    headerView.let { header ->
                        with(AvatarHeaderBinding2.bind(header)) {
                            titleHeader.text = if (settingsMode) getString(id.labelRes()) else id.label()
                            // isInvisible hides the button but keeps its layout space. The button
                            // shows only for flows with an avatar, or in settings mode.
                            buttonBack.isInvisible = !(id.hasAvatar() || settingsMode)
                            // Going back is done by submitting an empty value for this flow, not
                            // by changing the page directly.
                            buttonBack.setOnClickListener {
                                flow.value = ""
                                submitFlows()
                            }
                        }

                        if (id.showsIcon() && !settingsMode) header.showIconAction()
                    }

                    with(onboardingProgressBarContainer.onboardingProgressBar) {
                        // getFloat returns 0 when newInstance stored no progress, so a null
                        // progress shows as an empty bar.
                        setProgressFraction(arguments?.getFloat("progress"))
                    }

                    // Info text is hidden when the flow has none, or in settings mode; the checks
                    // below may override this.
                    tvInfo.isGone = id.info().isEmpty() || settingsMode
                    tvInfo.text = Html.fromHtml(id.info())

                    if (id == FlowType.SETTINGS_PARENT_NICKNAME          ) {
                        // For the nickname setting, the info shows only with more than one
                        // membership. It is filled in by putting the flow's value into the info
                        // format string.
                        tvInfo.isGone = flowViewModel.memberships.size <= 1
                        tvInfo.text = Html.fromHtml(String.format(id.info(), flow.value))
                    }
                    if (id == FlowType.CHILD_EMAIL_PARENT) {
                        headerView.setLaterButtonVisible(true)
                        // The later button skips the field by submitting an empty value, the same
                        // way the back button does.
                        headerView.setOnLaterClickListener {
                            flow.value = ""
                            submitFlows()
                        }
                    }

                    if(id ==  FlowType.PARENT_LASTNAME){
                        if (flowViewModel.me?.invitedByOther == true){
                            // Only the text changes here; whether the info is shown still follows
                            // the rule above.
                            tvInfo.text = Html.fromHtml(getString(R.string.onboarding_parent_second_name_info))
                        }
                    }


                    fieldViewModel.errorsLiveData.observe(viewLifecycleOwner, KeyboardHidingObserver(this@run, this@OnboardingDoubleEditFieldFragment))
                }
            }

            buttonValidate.setSafeOnClickListener { validateAndSubmit() }
        }
    }

    private fun validateAndSubmit() {

        // The top field's result is kept in passwordValid, whatever its type. For email, the flag
        // lets CHILD_EMAIL_PARENT be left empty.
        val passwordValid = when (this.flowTop.id.fieldType()) {
            FieldType.EMAIL -> {
                validateField(flowTop.id == FlowType.CHILD_EMAIL_PARENT, 0)
            }
            FieldType.DATE  -> {
                val input = binding?.edTop?.text.toString()
                // With no context, the check becomes a date-format error, so submission is
                // blocked.
                val result = context?.let {
                    validator.validateDateOfBirth(
                        it,
                        input,
                        flowTop.id == FlowType.PARENT_BIRTHDAY,
                        flowTop.id == FlowType.CHILD_BIRTHDAY,
                        flowTop.id == FlowType.PARENT_BIRTHDAY
                    )
                } ?: run {
                    InputValidator.ValidationResult(errorMessage = App.resources?.getString(R.string.error_date_format))
                }
                result.errorMessage?.let {
                    binding?.edTop?.let { editText -> requireContext().hideKeyboard(editText) }
                    Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG)
                        .styleErrorSnackbar()
                        .show()
                }
                // The validator's value is stored even when there is an error, and the error
                // result then stops submission below.
                this@OnboardingDoubleEditFieldFragment.flowTop.value = result.value
                result.errorMessage == null
            }
            else -> {
                // Other types are not checked: the text is copied as typed and counts as valid.
                this@OnboardingDoubleEditFieldFragment.flowTop.value = binding?.edTop?.text.toString()
                true
            }
        }
        val emailValid = if (this@OnboardingDoubleEditFieldFragment.flowBottom?.id?.fieldType() == FieldType.EMAIL){
            validateField(this@OnboardingDoubleEditFieldFragment.flowBottom?.id == FlowType.CHILD_EMAIL_PARENT, 1)
        } else {
            // When there is no bottom flow this does nothing, and the bottom counts as valid.
            this@OnboardingDoubleEditFieldFragment.flowBottom?.value = binding?.edBottom?.text.toString()
            true

        }

        if (passwordValid && emailValid){
            // Submits only when every present flow has a non-null value. For example, a date
            // result that leaves value null blocks submission even after both checks pass.
            if (this@OnboardingDoubleEditFieldFragment.flows.filterNotNull().all { it.value != null }){
                submitFlows()
            }
        }

        // The place-of-birth flow closes the enclosing dialog after every attempt, whether or not
        // it was valid or submitted. The parent must be a LegacyBottomSheetFragment, or the cast
        // throws.
        val chlidAdultPlaceOfBirth = this@OnboardingDoubleEditFieldFragment.flows.find { it?.id == FlowType.CHILD_ADULT_PLACEOFBIRTH }
        if (chlidAdultPlaceOfBirth!= null){
            (this@OnboardingDoubleEditFieldFragment.parentFragment as LegacyBottomSheetFragment).dismiss()
        }
    }

    // The first flag lets an empty value through without validation.
    private fun validateField(isMandatoryField: Boolean, index: Int) : Boolean{
        // Index 0 reads the top field and any other index reads the bottom field, matching the
        // order of flows.
        val field = if (index == 0) binding?.edTop else binding?.edBottom
        val textToValidate = field?.text.toString()
        if (isMandatoryField && textToValidate.isEmpty()){
            this@OnboardingDoubleEditFieldFragment.flows[index]?.value = ""
            return true
        }

        // Test email
        val validationResult = InputValidator.validateEmail(textToValidate)
        validationResult.errorMessage?.let {
            field?.let { editText -> requireContext().hideKeyboard(editText) }
            Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG)
                .styleErrorSnackbar()
                .show()
        }
        // The typed text is stored even when the email is invalid. The return value alone decides
        // whether validateAndSubmit submits.
        this@OnboardingDoubleEditFieldFragment.flows[index]?.value = textToValidate
        return validationResult.errorMessage == null
    }

    private fun submitFlows() {
        // Turns on the button's loading state before the flows are sent. Nothing in this method
        // turns it off.
        binding?.run { buttonValidate.isLoading = true }
        for (flow in this.flows) {
            if (flow != null) {
                // Each present flow is sent on its own, top first, with settingsMode passed along.
                fieldViewModel.validateFlow(flow, settingsMode)
            }
        }
    }

    private fun updateButtonState(isEnabled: Boolean) {
        // The enabled state comes from the current text of both fields, so a change in either
        // field re-checks both. A SKIP flow counts as filled.
        val isFlow1Enabled = (flows[0]?.id == FlowType.SKIP) || (binding?.edTop?.text?.isNotEmpty() == true)
        // A missing bottom flow counts as filled. For example, top text "a" with no bottom flow
        // enables the button.
        val isFlow2Enabled = flows[1]?.id?.let {
            (it == FlowType.SKIP) || (binding?.edBottom?.text?.isNotEmpty() == true)
        } ?: true
        // Every call schedules a scroll toward the bottom one second later, so each keystroke
        // posts another scroll.
        binding?.root?.postDelayed({
            binding?.root?.smoothScrollTo(0, 1000)
        }, 1000)
        binding?.bubbleText?.text = String.fromHtml(getString(R.string.onboarding_parent_email_info))
        binding?.buttonValidate?.isEnabled = isFlow1Enabled && isFlow2Enabled
    }

    companion object {

        fun newInstance(flowTop: Flow, flowBottom: Flow?, progress: Float?, settingsMode: Boolean): OnboardingDoubleEditFieldFragment {
            val fragment = OnboardingDoubleEditFieldFragment()
            val args = Bundle()
            // Progress is left out when null, and the fragment then reads 0.
            progress?.let { args.putFloat("progress", progress) }
            args.putParcelable("flowTop", flowTop)
            // The bottom flow is left out when null, so onViewCreated reads null and shows a
            // single field.
            flowBottom?.let { args.putParcelable("flowBottom", flowBottom) }
            args.putBoolean("settingsMode", settingsMode)
            fragment.arguments = args
            return fragment
        }
    }
}
