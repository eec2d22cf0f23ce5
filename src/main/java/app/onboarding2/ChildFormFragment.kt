/*
 * Shows a form for a child's first name, last name and birthday, prefills it from stored inputs,
 * and submits it through the activity-scoped flow view model. The arguments bundle from
 * newInstance carries the flow, progress and mode, and onViewCreated reads them back. Text
 * watchers keep the submit button enabled only while all three fields are non-empty, and the
 * keyboard's Done action clicks the button. On click, a birthday that cannot be converted only
 * stores the names; a valid one goes to onProfileChild in onboarding mode, otherwise to
 * validateFlow as JSON. Each emitted error hides the keyboard and ends the button's loading state.
 */
package app.onboarding2

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.extensions.DateMaskWatcher
import app.extensions.EmptyTextWatcher
import app.extensions.fromHtml
import app.extensions.setProgressFraction
import app.ui.text3.hideKeyboard
import app.ui2.BankableCharsetFilter
import app.ui2.viewBinding
import app.util.DateUtils
import app.util.InputValidator
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.databinding.FragmentOnboardingChildFormBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChildFormFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_child_form) {

    companion object {
        /**
         * When progress is null the key is left out, so the later getFloat read falls back to
         * Bundle's default of 0f.
         */
        fun newInstance(
            flow: Flow,
            progress: Float?,
            onboardingMode: Boolean,
            shippingAddress: Address?
        ): ChildFormFragment {
            return ChildFormFragment().apply {
                // A freshly constructed fragment has no arguments, so a new Bundle is normally
                // created here.
                val bundle = arguments ?: Bundle()

                progress?.let {
                    bundle.putFloat("progress", it)
                }
                bundle.putParcelable("flow", flow)
                bundle.putBoolean("onboardingMode", onboardingMode)
                bundle.putParcelable("shippingAddress", shippingAddress)
                arguments = bundle
            }
        }
    }

    /**
     * Assigned in onViewCreated before any use; reading it earlier throws.
     */
    private lateinit var flow: Flow

    /**
     * Both view models are scoped to the activity, so inputs stored by other screens of the flow
     * are visible here.
     */
    private val formViewModel: OnboardingFlowViewModel by activityViewModel()
    private val profileViewModel: AccountViewModel by activityViewModel()

    /**
     * Null once the view is gone, which is why every access goes through a safe call.
     */
    private val binding: FragmentOnboardingChildFormBinding? by viewBinding(FragmentOnboardingChildFormBinding::bind)

    private val dateHelper: InputValidator by inject()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Scrolls by the gap between the viewport's bottom and the last child's bottom plus padding.
     * For example, child bottom 1200, padding 40, scrollY 300 and height 800 give 1240 - 1100 =
     * 140 pixels down; a negative result scrolls up.
     */
    private fun scrollToBottom() {
        binding?.let {
            val child = it.scrollView3.getChildAt(it.scrollView3.childCount - 1)
            val bottom = child.bottom + it.scrollView3.paddingBottom
            val target = bottom - (it.scrollView3.scrollY + it.scrollView3.height)
            it.scrollView3.smoothScrollBy(0, target)
        }
    }

    /**
     * Only checks for emptiness; whether the birthday is a real date is decided on click.
     */
    private fun updateSubmitState() {
        binding?.let {
            it.buttonValidate.isEnabled = (
                !it.firstname.text.isNullOrEmpty() &&
                    !it.lastname.text.isNullOrEmpty() &&
                    !it.birthday.text.isNullOrEmpty()
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a flow argument the rest of setup is skipped and the form stays unwired.
        flow = arguments?.getParcelable("flow") ?: return
        val onboardingMode = arguments?.getBoolean("onboardingMode") ?: false

        tracker.logEvent2(flow.id.analyticsEvent())

        binding?.headerView?.apply {
            setBackButtonVisible(flow.id.showsBackButton())

            if (flow.id.hasIconAction() && onboardingMode) {
                showIconAction()
            }
            // Going back emits the current flow id to the shared view model instead of popping
            // this fragment here.
            setOnBackClickListener {
                formViewModel.emitFlowId(flow.id)
            }
        }

        binding?.onboardingProgressBarContainer?.onboardingProgressBar?.setProgressFraction(arguments?.getFloat("progress"))

        binding?.tvInfo?.text = String.fromHtml(getString(R.string.onboarding_parent_child_form_info))

        // These early returns leave the view unwired if the binding is gone.
        val firstNameInput = binding?.firstname ?: return
        val lastNameInput = binding?.lastname ?: return
        val birthdayInput = binding?.birthday ?: return

        val watcher = object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateSubmitState()
            }
        }

        // Consumes the Done action only while the form can be submitted, and submits it then
        val consume: (textView: TextView?, actionId: Int, event: KeyEvent?) -> Boolean = { textView, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE &&
                binding?.buttonValidate?.isEnabled == true).also { submit ->
                if (submit) {
                    binding?.buttonValidate?.performClick()
                }
            }
        }

        firstNameInput.addTextWatcher(watcher)
        lastNameInput.addTextWatcher(watcher)
        birthdayInput.addTextWatcher(watcher)

        firstNameInput.setOnEditorActionListener(consume)
        lastNameInput.setOnEditorActionListener(consume)
        birthdayInput.setOnEditorActionListener(consume)

        // Focusing the last name brings the end of the scroll content into view.
        lastNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToBottom()
            }
        }

        birthdayInput.addTextWatcher(DateMaskWatcher())
        // Assigning the filters array replaces any filters the views already had.
        firstNameInput.filters = arrayOf(BankableCharsetFilter(requireContext()))
        lastNameInput.filters = arrayOf(BankableCharsetFilter(requireContext()))
        birthdayInput.filters = arrayOf(InputFilter.LengthFilter(10))
        birthdayInput.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        // The date placeholder depends on whether the locale puts the day first, and is shown only
        // while the field has focus; losing focus clears it to an empty string.
        birthdayInput.setOnFocusChangeListener { _, hasFocus ->
            birthdayInput.subHint = (
                if (hasFocus) {
                    scrollToBottom()
                    if (DateUtils.isDayFirstLocale(requireContext())) {
                        requireContext().getString(R.string.onboarding_birthday_placeholder)
                    } else {
                        requireContext().getString(R.string.onboarding_birthday_placeholder_en_us)
                    }
                } else {
                    ""
                }
            )
        }

        // Inputs saved for the add-child form take priority over those of the parent child form.
        val inputs = formViewModel.userInputs[FlowType.PARENTHOME_ADDCHILD_FORM]
            ?: formViewModel.userInputs[FlowType.PARENT_CHILD_FORM]

        val userInfo = Profile.fromJson(inputs)
        firstNameInput.text = userInfo?.firstName
        // With no stored last name, the current membership's profile last name is used.
        lastNameInput.text = userInfo?.lastName
            ?: profileViewModel.getCurrentMembership()?.member?.profile?.lastName
        // The stored birthday is reformatted in the device's local date format; a missing or
        // unparsable value leaves the field empty.
        birthdayInput.text = DateUtils.parseDate(userInfo?.birthday)?.let {
            DateUtils.getLocalDateFormat(requireContext()).format(it)
        } ?: ""

        binding?.buttonValidate?.setOnClickListener {
            requireContext().hideKeyboard(it, 0)
            requireContext().hideKeyboard(birthdayInput, 0)
            requireContext().hideKeyboard(lastNameInput, 0)
            binding?.buttonValidate?.setLoading(true)
            // Converts the displayed local date to the internal format; a null result means the
            // text was not accepted as a date.
            val birthday = dateHelper.getInternalFormat(birthdayInput.text.toString())
            if (birthday == null) {
                // Only the names are kept, the loading state is cleared, and no flow step is
                // triggered.
                formViewModel.danglingProfileChild = Profile(
                    firstName = firstNameInput.text.toString(),
                    lastName = lastNameInput.text.toString()
                )
                binding?.buttonValidate?.setLoading(false)
                return@setOnClickListener
            }
            if (onboardingMode) {
                // All address fields are passed as null, so only the profile is supplied.
                formViewModel.onProfileChild(
                    profile = Profile(
                        firstName = firstNameInput.text.toString(),
                        lastName = lastNameInput.text.toString(),
                        birthday = birthday
                    ),
                    line1 = null,
                    line2 = null,
                    city = null,
                    postCode = null,
                    country = null,
                    deliveryType = null
                )
            } else {
                // The profile is sent as JSON under the current flow id, with false as the second
                // argument.
                formViewModel.validateFlow(Flow(flow.id, Profile(
                    firstName = firstNameInput.text.toString(),
                    lastName = lastNameInput.text.toString(),
                    birthday = birthday
                ).toJson()), false)
            }
        }
        // Sets the button once for the prefilled values.
        updateSubmitState()

        // Observed with the view's lifecycle, so errors arriving after the view is destroyed are
        // not delivered here.
        formViewModel.errorsLiveData.observe(viewLifecycleOwner) {
            binding?.firstname?.let { input ->
                requireContext().hideKeyboard(input, 0)
            }
            binding?.buttonValidate?.setLoading(false)
        }
        firstNameInput.requestInputFocus()
    }
}
