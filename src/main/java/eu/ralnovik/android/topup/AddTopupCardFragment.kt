/*
 * Adds a top-up payment card: three inputs collect the card number, expiry and CVV, watchers
 * format them, and CardValidationService checks them before the card is tokenized. Tokenization
 * runs in the background, and its outcome comes back on validationEventsFlow, which is collected
 * in onViewCreated. A successful token is passed to TopupFlowContinuation. 3DS challenge results
 * come back through onChallengeResult. On success the flow is revalidated and the profile is
 * polled for a card whose providerPaymentId matches this fragment's field before
 * AddCardResultLambda is invoked. The submit button's loading state is set in validateAndSubmit
 * and cleared by the dialog's cancel listener, by errors, by token events and by failed
 * challenges.
 */
package eu.ralnovik.android.topup

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseCoroutineFragment
import com.checkout.base.model.CardScheme
import com.checkout.threedsecure.model.ThreeDSResult
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.tokenization.model.TokenDetails
import com.google.android.material.snackbar.Snackbar
import app.constants.ConstantsRepository2
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.binding.TextInputFormBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import app.extensions.EmptyTextWatcher
import app.extensions.findFragmentManager
import app.extensions.fromHtml
import app.extensions.fromResourceHtml
import app.extensions.styleErrorSnackbar
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.address.OnboardingFlowViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.payment.PaymentSetupViewModel
import topup2.CardNumberDoneListener
import topup2.ConfirmExpiryDialogListener
import topup2.TopupViewModel2
import topup2.AddCardResultLambda
import app.extensions2.canManageFamily
import app.ui2.viewBinding

/**
 * Implements ChallengeListener so a 3DS challenge fragment can report its outcome to
 * onChallengeResult.
 */
class AddTopupCardFragment : BaseCoroutineFragment(R.layout.fragment_topup_add_debit_card),
    ThreeDsChallengeFragment.ChallengeListener {

    /**
     * Activity-scoped, so the flow id and errors set here are shared with other fragments hosted
     * by the same activity.
     */
    val viewModel by activityViewModel<OnboardingFlowViewModel>()
    val flowViewModel by activityViewModel<TopupViewModel2>()
    val userViewModel by activityViewModel<PaymentSetupViewModel>()
    val meState by activityViewModel<AccountViewModel>()
    val navigator by inject<FeedbackEventBus>()
    private val eventBus by inject<AnalyticsTracker>()
    val tracker by inject<ConstantsRepository2>()
    val topupRepository by inject<TopupRepository>()

    /**
     * Nullable while no view exists, which is why each user of it starts with a null check or a
     * safe call.
     */
    private val binding by viewBinding(TextInputFormBinding::bind)

    /**
     * Holds the default until onViewCreated reads the fragment arguments.
     */
    private var isSubscription: Boolean = false
    private var origin = AnalyticsEvent.PaymentMethodEvent.Origin.Other
    /**
     * Read lazily from the arguments; requireArguments throws if no bundle was set, and the value
     * is null when no flow was stored.
     */
    val filterKeys: Flow? by lazy { requireArguments().getParcelable<Flow>(EXTRA_FLOW) }

    /**
     * Validates the three fields and tokenizes the card; the tokenization outcome is consumed from
     * its validationEventsFlow in onViewCreated.
     */
    private val addCardViewModel by inject<CardValidationService>()

    /**
     * The id that waitForNewTopupCard compares against each profile card; nothing in this class
     * assigns it, so it must be set from outside before polling.
     */
    var providerPaymentId: String? = null
    var startTime: Long = 0
    var reason: String = ""
    var isWarningShown = false
    /**
     * Filled from EXTRA_CHILD_ID in onViewCreated; it stays empty when the argument is absent.
     */
    var childId: String = ""

    /**
     * Reads the number from thirdInput and the CVV from firstInput, and passes them with the
     * validated scheme and expiry. It runs in the fragment's lifecycleScope, not the view's, and
     * returns nothing; the result arrives through validationEventsFlow.
     */
    fun tokenizeCard(cardDetails: CardScheme, expiryDate: ExpiryDate) {
        val binding = binding ?: return
        lifecycleScope.launch {
            addCardViewModel.tokenizeCard(
                binding.thirdInput.text.toString(),
                cardDetails,
                expiryDate,
                binding.firstInput.text.toString()
            )
        }
    }

    // polls the profile until the card with the new provider payment id shows up
    suspend fun waitForNewTopupCard(): TopUpCard? {
        // Waits before each check, so the first lookup happens after one second; the most it waits
        // is MAX_ATTEMPTS times REFRESH_DELAY_MS, about 20 seconds.
        var attempts = 0
        var foundTopup: TopUpCard? = null
        while (attempts < MAX_ATTEMPTS && foundTopup == null) {
            delay(REFRESH_DELAY_MS)
            attempts++
            flowViewModel.refreshTopupEnabled()
            val topupCards = meState.getMe()?.topupCards
            if (topupCards != null) {
                // Example: a match on the third pass leaves attempts at 3, ends the loop and logs
                // "after 3 refresh attempts".
                foundTopup = topupCards.firstOrNull { card -> card.providerPaymentId == providerPaymentId }
            }
        }
        if (foundTopup != null) {
            Logger.i("New topupcard detected after $attempts refresh attempts")
        } else {
            val errorString = "New topupcard still missing after $attempts refresh attempts"
            // A missing card is logged as an error but not thrown; callers get null and carry on.
            Logger.e(Throwable(errorString))
        }
        return foundTopup
    }

    /**
     * Starts polling in the base fragment's scope and discards the result, so the only effect is
     * the log line.
     */
    fun onTopupCardAdded() {
        launch {
            waitForNewTopupCard()
        }
    }

    /**
     * Revalidates the stored flow outside settings mode, then waits for the card. It invokes
     * AddCardResultLambda whether or not the card was found.
     */
    private fun restoreFlow() {
        filterKeys?.let {
            viewModel.validateFlow(it, settingsMode = false)
        }

        lifecycleScope.launch {
            waitForNewTopupCard()
            AddCardResultLambda(this@AddTopupCardFragment)()
        }
    }

    /**
     * Reformats the card number into groups of four and moves focus to expiry once 16 digits are
     * entered.
     */
    private class CardNumberWatcher(
        private val binding: TextInputFormBinding,
        private val fragment: AddTopupCardFragment
    ) : EmptyTextWatcher() {

        private var previousText: String? = null
        // formats the number by adding spaces every 4 digits
        private var formatEnabled: Boolean = true

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Formatting only runs when the edit inserted more characters than it replaced, so
            // deleting a digit or space is not immediately undone by regrouping.
            formatEnabled = before < count
        }

        override fun afterTextChanged(s: Editable) {
            // Setting the text calls afterTextChanged again. That second pass sees text equal to
            // previousText, takes the else branch and only moves the cursor, which stops the
            // recursion. Example: typing "12345" becomes "1234 5".
            if (formatEnabled && s.toString() != previousText) {
                previousText = s.toString().replace(" ", "")
                    .chunked(4)
                    .joinToString(separator = " ")
                binding.thirdInput.text = previousText
                // 19 characters is 16 digits plus 3 separating spaces.
                if (previousText?.length == 19) {
                    binding.secondInput.requestFocus()
                }
            } else {
                // Keeps the cursor at the end after deletions and after the rewrite above.
                binding.thirdInput.setSelection(s.length)
            }
            fragment.updateSubmitButton()
        }
    }

    // inserts the month/year separator and moves on to the CVV field once the date is complete
    class ExpiryDateWatcher(
        private val binding: TextInputFormBinding,
        private val fragment: AddTopupCardFragment
    ) : EmptyTextWatcher() {
        /**
         * Lets afterTextChanged tell typing apart from deleting.
         */
        private var previousLength = 0

        override fun afterTextChanged(s: Editable) {
            // The slash is added only when the length grew to 2: typing "1", "2" gives "12/", but
            // deleting from "12/" to "12" does not re-add it.
            if (s.length > previousLength && s.length == 2) {
                s.append("/")
            }
            previousLength = s.length
            // Length 5 is the full "MM/YY" form, so focus jumps to the CVV field.
            if (s.length == 5) {
                fragment.updateSubmitButton()
                binding.firstInput.requestFocus()
            }
        }
    }

    /**
     * Enabled only when the CVV holds exactly three characters and the number and expiry text are
     * non-null.
     */
    fun updateSubmitButton() {
        val binding = binding ?: return
        binding.submitButton.isEnabled =
            binding.thirdInput.text != null &&
            binding.secondInput.text != null &&
            binding.firstInput.text?.length == 3
    }

    /**
     * Validates all three fields. If every result is Success, it either shows the authorization
     * dialog or tokenizes at once; otherwise it shows one error message.
     */
    fun validateAndSubmit() {
        val binding = binding ?: return
        val cardValidation = addCardViewModel.validateCard(
            cardNumber = binding.thirdInput.text.toString(),
            cardCvv = binding.firstInput.text.toString(),
            expiryDateString = binding.secondInput.text.toString(),
        )

        // Uses the same key string as EXTRA_DISPLAY_WARNING_1_EURO, which newInstance sets to the
        // isSubscription value.
        val displayWarning = arguments?.getBoolean("EXTRA_DISPLAY_WARNING_1_EURO") ?: false

        val cardScheme = cardValidation.cardScheme
        val cvv = cardValidation.cvv
        val expiryDate = cardValidation.expiryDate

        if (cardScheme is CardValidationService.ValidationResult2.Success &&
            cvv is CardValidationService.ValidationResult2.Success &&
            expiryDate is CardValidationService.ValidationResult2.Success
        ) {
            // Loading starts before the dialog appears. It ends on cancel, on a token event, on a
            // view-model error or on a failed challenge.
            binding.submitButton.setLoading(loading = true)
            // When the warning flag is set, tokenization is deferred to
            // ConfirmExpiryDialogListener after the user confirms; cancelling the dialog clears
            // the loading state.
            if (displayWarning) {
                val cardDetails = cardScheme.value
                val expiry = expiryDate.value

                val me = meState.getMe()
                // A null user falls to the teen wording, like every other role check in this
                // class.
                val messageStringResource = if (me != null && me.canManageFamily()) {
                    R.string.topup_authorization_explanation_message_parent
                } else {
                    R.string.topup_authorization_explanation_message_teen
                }

                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogMaterialTheme_Positive)
                    .setTitle(getString(R.string.topup_authorization_explanation_title))
                    .setMessage(getString(messageStringResource))
                    .setCancelable(true)
                    .setOnCancelListener { binding.submitButton.setLoading(loading = false) }
                    .setPositiveButton(
                        R.string.topup_authorization_explanation_cta,
                        ConfirmExpiryDialogListener(
                            this,
                            cardDetails,
                            expiry,
                        )
                    )
                    .create()
                    .show()
            } else {
                tokenizeCard(
                    cardDetails = cardScheme.value,
                    expiryDate = expiryDate.value
                )
            }
        } else {
            // Picks the first error in the order scheme, expiry, CVV, with a generic fallback.
            // Example: a valid number with a bad expiry and a bad CVV shows only the expiry
            // message.
            navigator.offer(
                DialogContent.Message.ErrorRed(
                    cardScheme.errorMessage()
                        ?: expiryDate.errorMessage()
                        ?: cvv.errorMessage()
                        ?: getString(R.string.error_api_conflict)
                )
            )
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Publishes the flow id before any listener can emit it again.
        filterKeys?.id?.let {
            viewModel.setFlowId(it)
        }

        isSubscription = arguments?.getBoolean(EXTRA_IS_SUBSCRIPTION) ?: false
        childId = arguments?.getString(EXTRA_CHILD_ID) ?: ""
        origin = arguments?.getParcelable(EXTRA_ORIGIN)
            ?: AnalyticsEvent.PaymentMethodEvent.Origin.Other
        binding?.let { binding ->
            with(binding) {
                headerView.setOnBackClickListener {
                    // In the paywall top-up flow the back action does not pop or close, but the
                    // flow id is still emitted whenever a flow is present.
                    if (filterKeys?.id != FlowType.PARENT_PAYWALL_TOPUP_CARD) {
                        findFragmentManager(this@AddTopupCardFragment)?.popBackStack()
                        closeSelf()
                    }
                    filterKeys?.let {
                        viewModel.emitFlowId(it.id)
                    }
                }
                // Submit stays disabled until the watchers call updateSubmitButton.
                submitButton.setOnClickListener(
                    CardNumberDoneListener(this@AddTopupCardFragment, binding, view)
                )
                submitButton.isEnabled = false

                val user = meState.getMe()
                // Parent or teen default, which the onboarding branch below may replace.
                var messageResourceStringId =
                    if (user != null && user.canManageFamily()) {
                        R.string.topup_addCard_messageSecure
                    } else {
                        R.string.topup_addCard_messageSecure_teen
                    }

                val errorText = binding.errorText
                val existingCards = user?.topupCards?.isNotEmpty() == true
                // Example: errorText is visible for a family manager with no cards, or in any
                // subscription flow; it is hidden for a teen outside subscriptions.
                errorText.isVisible = if (isSubscription) {
                    true
                } else {
                    !existingCards && user != null && user.canManageFamily()
                }
                // The onboarding variant applies to subscriptions and to users with no saved
                // cards.
                if (isSubscription || !existingCards) {
                    binding.headerView.setText(R.string.topup_addcard_subtitle_onboarding)
                    if (user != null && !user.canManageFamily()) {
                        errorText.text = String.fromResourceHtml(requireContext(), R.string.topup_addCard_messageSecure_teen)
                    } else {
                        errorText.text = String.fromResourceHtml(requireContext(), R.string.topup_addCard_messageSecure)
                    }

                    // A completed setup takes priority over the flow type; both named flow types
                    // share one message.
                    messageResourceStringId = when {
                        meState.hasCompletedSetup() -> {
                            R.string.topup_addcard_first_default_card_co_parent
                        }
                        filterKeys?.id == FlowType.PARENT_PAYWALL_TOPUP_CARD -> {
                            R.string.topup_addcard_first_default_card
                        }
                        filterKeys?.id == FlowType.ORDER_CARD_PARENT_ADD_CARD -> {
                            R.string.topup_addcard_first_default_card
                        }
                        else -> {
                            val me = meState.getMe()
                            if (me != null && !me.canManageFamily()) {
                                R.string.topup_addCard_messageSecure_teen
                            } else {
                                R.string.add_new_card_inapp_security_info
                            }
                        }
                    }
                }
                binding.labelText.text = String.fromResourceHtml(requireContext(), messageResourceStringId)

                // Runs after the onboarding branch, so teen users always get the standard
                // subtitle, and errorText content is set here for every branch.
                if (user != null && !user.canManageFamily()) {
                    binding.headerView.setText(R.string.topup_addcard_subtitle)
                    binding.errorText.text = String.fromHtml(getString(R.string.topup_addCard_messageSecure_teen))
                } else {
                    binding.errorText.text = String.fromHtml(getString(R.string.topup_addCard_messageSecure))
                }
                thirdInput.requestInputFocus()

                reason = arguments?.getString(EXTRA_REASON) ?: ""
                arguments?.getBoolean(EXTRA_CARD_ORDER, false)

                thirdInput.addTextChangedListener(
                    CardNumberWatcher(binding, this@AddTopupCardFragment)
                )
                // setAutofillHints needs API level 26 or higher.
                if (Build.VERSION.SDK_INT >= 26) {
                    thirdInput.inputBinding?.editText?.setAutofillHints("creditCardNumber")
                }
                // Numeric keyboards for the number and CVV, and a date keyboard for the expiry
                // field.
                thirdInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.secondInput.inputType = InputType.TYPE_CLASS_DATETIME
                binding.firstInput.inputType = InputType.TYPE_CLASS_NUMBER
                secondInput.addTextChangedListener(
                    ExpiryDateWatcher(binding, this@AddTopupCardFragment)
                )
                // The CVV field has no formatter, so every change just re-checks the button.
                firstInput.addTextChangedListener(object : EmptyTextWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        updateSubmitButton()
                    }
                })

                // The IME Done action on the CVV submits directly, without checking whether the
                // button is enabled.
                binding.firstInput.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        validateAndSubmit()
                        true
                    } else {
                        false
                    }
                }
                // Sets the initial button state from whatever the fields hold now.
                updateSubmitButton()

                // Any error from the onboarding view model clears loading; the observer stops with
                // the view lifecycle.
                viewModel.errorsLiveData
                    .observe(
                        viewLifecycleOwner,
                        Observer {
                            binding.submitButton.setLoading(loading = false)
                        }
                    )
            }
        }

        // Collected in the view lifecycle scope; binding is still accessed with safe calls.
        addCardViewModel.validationEventsFlow
            .onEach { result ->
                when (result) {
                    is CardValidationService.ValidationResult2.Error -> {
                        // The validation message is logged, shown in a long error snackbar, and
                        // the button is made usable again.
                        val message = result.message
                        Logger.e(Throwable(message))
                        val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
                        snackbar.styleErrorSnackbar()
                        snackbar.show()
                        binding?.submitButton?.setLoading(loading = false)
                    }

                    is CardValidationService.ValidationResult2.Success -> {
                        // A Success event here carries tokenization details; only the token is
                        // used.
                        val tokenDetails = result.value as TokenDetails
                        val token = tokenDetails.token

                        binding?.let { currentBinding ->
                            launch {
                                // The continuation runs in its own coroutine so that collection
                                // goes on. Loading is cleared right after launching, not after the
                                // continuation finishes.
                                TopupFlowContinuation(this@AddTopupCardFragment, currentBinding, token).run()
                            }
                        }

                        binding?.submitButton?.setLoading(loading = false)
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Error and Failure both show a role-specific snackbar, clear loading and log
     * AddCardThreeDsFailed, but only while a view exists. Success resumes the flow.
     */
    override fun onChallengeResult(result3ds: ThreeDSResult) {
        when (result3ds) {
            is ThreeDSResult.Error -> {
                val me = meState.getMe()
                val messageResourceId = if (me != null && me.canManageFamily()) {
                    R.string.add_card_3ds_failure_parent
                } else {
                    R.string.add_card_3ds_failure_teen
                }
                this@AddTopupCardFragment.view?.let { view ->
                    val message = result3ds.error.message ?: getString(messageResourceId)
                    val snackbar = Snackbar.make(
                        view,
                        message,
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.styleErrorSnackbar()
                    snackbar.show()
                    binding?.submitButton?.setLoading(loading = false)
                    eventBus.logEvent(AnalyticsEvent.AddCardThreeDsFailed())
                }
            }
            ThreeDSResult.Failure -> {
                val me = meState.getMe()
                val messageResourceId = if (me != null && me.canManageFamily()) {
                    R.string.add_card_3ds_failure_parent
                } else {
                    R.string.add_card_3ds_failure_teen
                }
                this@AddTopupCardFragment.view?.let { view ->
                    val snackbar = Snackbar.make(
                        view,
                        getString(messageResourceId),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.styleErrorSnackbar()
                    snackbar.show()
                    binding?.submitButton?.setLoading(loading = false)
                    eventBus.logEvent(AnalyticsEvent.AddCardThreeDsFailed())
                }
            }
            is ThreeDSResult.Success -> {
                // restoreFlow launches its own polling coroutine, so this outer launch only makes
                // that call.
                lifecycleScope.launch {
                    restoreFlow()
                }
            }
        }
    }

    companion object {
        /**
         * With REFRESH_DELAY_MS this bounds polling to about 20 seconds.
         */
        private const val MAX_ATTEMPTS = 20
        private const val REFRESH_DELAY_MS = 1000L

        /**
         * Argument keys that onViewCreated and validateAndSubmit read back.
         */
        const val EXTRA_FLOW = "EXTRA_FLOW"
        const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        const val EXTRA_DISPLAY_WARNING_1_EURO = "EXTRA_DISPLAY_WARNING_1_EURO"
        const val EXTRA_IS_SUBSCRIPTION = "EXTRA_IS_SUBSCRIPTION"
        const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        const val EXTRA_ORIGIN = "EXTRA_ORIGIN"
        const val EXTRA_REASON = "EXTRA_REASON"
        const val EXTRA_CARD_ORDER = "EXTRA_CARD_ORDER"

        /**
         * Builds the fragment with its argument bundle; any argument left out falls back to the
         * defaults read in onViewCreated.
         */
        fun newInstance(
            progress: Float? = null,
            flow: Flow? = null,
            isSubscription: Boolean = false
        ): AddTopupCardFragment {
            val fragment = AddTopupCardFragment()
            // make sure we keep previous arguments if they exist
            fragment.arguments = fragment.arguments ?: Bundle()
            progress?.let { fragment.arguments?.putFloat(EXTRA_PROGRESS, it) }

            // The warning flag gets the same value as isSubscription, so from here the
            // authorization dialog appears only in subscription flows.
            fragment.arguments?.putBoolean(EXTRA_DISPLAY_WARNING_1_EURO, isSubscription)
            fragment.arguments?.putBoolean(EXTRA_IS_SUBSCRIPTION, isSubscription)
            // A null flow is stored as null, which leaves filterKeys null and skips every
            // flow-dependent branch.
            fragment.arguments?.putParcelable(EXTRA_FLOW, flow)
            return fragment
        }
    }
}
