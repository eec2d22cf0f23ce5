/*
 * Shows a parent-details form during onboarding, prefilled from a list of Flow values passed in
 * the fragment arguments. onViewCreated reads the current flow, settings mode, the flows list and
 * a progress fraction, then wires the header, fields, focus scrolling and code-entry result
 * handling. The validate button is enabled only while every tracked field holds text. Each tracked
 * field reports edits through a watcher, and onInputChanged then re-checks the button. Instances
 * are meant to come from newInstance; without a "flow" argument, onViewCreated returns before any
 * view is wired.
 */
package app.onboarding2

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.di2.Flow
import app.di2.FlowType
import app.extensions.DateMaskWatcher
import app.extensions.setProgressFraction
import app.listeners.KeyboardSwitchClickListener
import app.listeners.OnNextClickListener
import app.preferences.DataStore
import app.ui2.viewBinding
import app.util.DateUtils
import app.util.InputValidator
import codeapply.CodeApplyEntity
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.R
import app.binding.AvatarHeaderBinding2
import eu.ralnovik.android.databinding.FragmentParentFormBinding
import eu.ralnovik.android.designsystem.KTextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ParentFormFragment : BaseCoroutineFragment() {
    private val binding by viewBinding(ViewBinder)
    /**
     * Set from the "flow" argument in onViewCreated, so reading it before then, or after an early
     * return, throws.
     */
    internal lateinit var flow: Flow
    private var settingsMode = false
    internal lateinit var flows: List<Flow>
    internal val viewModel by sharedViewModel<OnboardingFlowViewModel>()
    private val inputValidator: InputValidator by inject()
    private var isFirstLoad = true
    internal val dataStore: DataStore by inject()
    private val analytics: AnalyticsTracker by inject()
    /**
     * Tracked fields, assigned in onViewCreated; onInputChanged reads it, so calling that earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var fields: MutableList<KTextInputEditText>

    private fun scrollToBottom() {
        binding?.let {
            val scrollView = it.nestedScrollView
            val scrollChildAt = scrollView.getChildAt(scrollView.childCount - 1)
            val scrollHeight = scrollChildAt.bottom + scrollView.paddingBottom
            val scrollValue = scrollView.scrollY
            // Distance from the bottom of the visible area to the content bottom plus padding,
            // e.g. child bottom 1500 + padding 40 = 1540, minus (scrollY 200 + height 1000) = 340
            // px down.
            val scrollBy = scrollHeight - (scrollValue + scrollView.height)
            scrollView.smoothScrollBy(0, scrollBy)
        }
    }

    fun onInputChanged() = updateButtonState()

    private fun updateButtonState() {
        // all() on the list means any single empty field disables the button.
        binding?.buttonValidate?.isEnabled = fields.all { it.text.isNullOrEmpty().not() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "flow" argument the method ends here and none of the listeners below are
        // attached.
        flow = arguments?.getParcelable("flow") ?: return
        settingsMode = arguments?.getBoolean("settingsMode", false) ?: false
        // Missing flows give an empty list, and flows.first below then throws
        // NoSuchElementException.
        flows = arguments?.getParcelableArrayList<Flow>("flows") ?: emptyList()
        analytics.logEvent(AnalyticsEvent.FormScreenEvent)
        viewModel.errorsLiveData.observe(viewLifecycleOwner) {
        }
        childFragmentManager.setFragmentResultListener(
            "CODE_REQUEST",
            viewLifecycleOwner,
        ) { _, result ->
            // An accepted promo code is saved with the hint of its reward (shown in the code field).
            result.getParcelable<CodeApplyEntity>("FRAGMENT_RESULT_CODE_ENTITY_KEY")?.let {
                // An absent result string becomes empty rather than null before the code is
                // applied.
                launch(block = ApplyPromoCodeCoroutine(this, result.getString("FRAGMENT_RESULT_CODE_RESULT_KEY").orEmpty(), it))
            }
            // Runs for every result, even when no code entity came back, reloading the stored
            // promo, referral and hint values.
            launch {
                dataStore.load(DataStore.PromoField.PROMO_CODE)
                dataStore.load(DataStore.PromoField.REFERRAL_CODE)
                dataStore.load(DataStore.PromoField.PROMO_HINT)
            }
        }
        binding?.apply {
            buttonValidate.setOnClickListener(OnNextClickListener(this@ParentFormFragment, 1))
            viewTouchInterceptorReferralCode.setOnClickListener(
                OpenCodeInputClickListener(
                    binding = this,
                    fragment = this@ParentFormFragment
                )
            )
            with(AvatarHeaderBinding2.bind(headerView)) {
                buttonBack.apply {
                    // The back button shows either when the flow allows going back or whenever
                    // settings mode is on.
                    isVisible = flow.id.canGoBack() || settingsMode
                    if (flow.id.showsHeader() && settingsMode.not()) {
                        headerView.showIconAction()
                    }
                    setOnClickListener(KeyboardSwitchClickListener(this@ParentFormFragment, 1))
                }
            }

            with(onboardingProgressBarContainer.onboardingProgressBar) {
                // progress may be null, since newInstance stores it only when given.
                setProgressFraction(arguments?.getFloat("progress"))
            }
            with(edBirthday) {
                subHint = getString(R.string.onboarding_birthday_placeholder)
                addTextChangedListener(DateMaskWatcher())
                val parentBirthdayFlow =
                    flows.first {
                        it.id == FlowType.PARENT_BIRTHDAY ||
                            it.id == FlowType.PARENT2_BIRTHDAY
                    }
                val birthday = parentBirthdayFlow.value
                val formattedBirthday =
                    DateUtils.formatDate(requireContext(), birthday).ifEmpty { birthday }
                text = formattedBirthday
                // Ten characters fit a fully masked date such as 01.02.1990.
                filters = arrayOf(InputFilter.LengthFilter(10))
                inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            }

            // Referral code field
            with(edPromoCode) {
                customBackground = R.drawable.bg_round_16_gold_stroke
                // The field is visible only when a referral-code flow exists; firstOrNull keeps
                // the lookup from throwing otherwise.
                isVisible = flows.any { it.id == FlowType.PARENT_CHILD_REFERRAL_CODE }
                val referralFlow = flows.firstOrNull { it.id == FlowType.PARENT_CHILD_REFERRAL_CODE }
                val code = referralFlow?.value ?: ""
                if (code.isNotEmpty()) {
                    launch {
                        // The saved code is written on the main dispatcher, only when non-empty.
                        withContext(Dispatchers.Main) {
                            text = code
                        }
                    }
                }
            }

            with(edEmail) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            // Scroll the form down when one of the lower fields gets focus
            edBirthPlace.onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        scrollToBottom()
                    }
                }
            edEmail.onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        scrollToBottom()
                    }
                }
            edPromoCode.onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        scrollToBottom()
                    }
                }
            edBirthPlace.isVisible = flows.any { it.id == FlowType.PARENT_PLACEOFBIRTH }
            // Order matters: the loop below pairs each field with the flow at the same index.
            fields =
                mutableListOf(
                    edFirstName,
                    edLastName,
                    edBirthday,
                    edBirthPlace,
                    edEmail,
                )
            if (flow.id == FlowType.PARENT2_FORM) {
                // For the second parent's form the birth place is not tracked, leaving four
                // fields, so edEmail moves to index 3.
                fields.remove(edBirthPlace)
            }
            // flows must list values in the same order as fields and be at least as long, or
            // flows[index] throws; edBirthday's text set earlier is replaced here by its
            // positional flow value.
            fields.forEachIndexed{ index, textField ->
                val value =  if (flows[index].id == FlowType.PARENT_BIRTHDAY ||
                    flows[index].id == FlowType.PARENT2_BIRTHDAY) {
                    val uncheckedValue = flows[index].value
                    val checked = DateUtils.formatDate(requireContext(), uncheckedValue)
                    // Same fallback as for edBirthday: an unformattable birthday keeps its raw
                    // value.
                    if (checked.isNotEmpty()) checked else flows[index].value
                } else flows[index].value
                textField.text = value

                // Each watcher is given this fragment, so edits can trigger a button re-check.
                textField.addTextChangedListener(AmountTextWatcher(this@ParentFormFragment))
            }
            edFirstName.requestInputFocus()
            // Sets the initial button state from the prefilled values, since no watcher fires for
            // them.
            updateButtonState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout inflated here is the root that ViewBinder later binds.
        return inflateView(R.layout.fragment_parent_form, container)
    }

    companion object Factory {
        /**
         * Builds the arguments onViewCreated reads; settings mode is always false from this
         * factory.
         */
        fun newInstance(
            flow: Flow,
            flows: ArrayList<Flow>,
            progress: Float?,
        ): ParentFormFragment {
            return ParentFormFragment().apply {
                arguments =
                    (arguments ?: Bundle()).apply {
                        progress?.let { putFloat("progress", it) }
                        putParcelable("flow", flow)
                        // The list is copied into a new ArrayList before being stored in the
                        // bundle.
                        putParcelableArrayList("flows", ArrayList(flows))
                        putBoolean("settingsMode", false)
                    }
            }
        }
    }

    /**
     * Binds the fragment's root view to the generated form binding for the viewBinding delegate.
     */
    object ViewBinder : (View) -> FragmentParentFormBinding {
        override fun invoke(root: View): FragmentParentFormBinding {
            return FragmentParentFormBinding.bind(root)
        }
    }
}
