/*
 * Lets the user type a top-up request amount on a custom numeric keyboard and checks it before
 * moving on. Each key press edits amountText, reparses it into amount and shows it with a comma
 * separator. updateUi then recomputes the info text, the snackbar and whether the call-to-action
 * button is enabled. Those checks compare the amount against minimumMoney and, for accounts whose
 * KYC check reports limited, compare the amount plus the wallet balance against a 150.0 cap.
 * onViewCreated reads the arguments, seeds the amount and registers the fragment as keyboard
 * listener, while navigateToReason either hands the request Flow to the onboarding view model or
 * opens the reason screen.
 */
package eu.ralnovik.android.parentrequest

import app.di2.AccountViewModel
import app.di2.Flow
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import app.payment.PaymentSetupViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.databinding.FragmentRequestAmountBinding
import app.extensions2.isAdult
import app.extensions2.isKycNotRequired
import app.address.OnboardingFlowViewModel
import app.parentrequest.handlers.TopupAmountClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import app.ui.CustomSnackBar
import app.util.DateUtils
import app.util.PriceFormatter
import java.math.BigDecimal
import kotlin.math.floor

class TopupRequestAmountFragment : BaseCoroutineFragment(R.layout.fragment_request_amount), CustomKeyboardView.Listener {

    /**
     * Scoped to the host activity through Koin, so this and the other two view models are shared
     * with other fragments of the same activity.
     */
    internal val walletViewModel by activityViewModel<PaymentSetupViewModel>()
    private val requestViewModel by activityViewModel<OnboardingFlowViewModel>()
    private val userViewModel by activityViewModel<AccountViewModel>()

    internal val binding by viewBinding(FragmentRequestAmountBinding::bind)

    /**
     * Read from the arguments in onViewCreated and passed on unchanged to the reason screen by
     * navigateToReason; stays empty when the argument is missing.
     */
    private var parentId: String = ""
    private var cardOrder = false

    /**
     * amountText is the raw typed text with '.' as separator, for example "12.5", and amount is
     * its parsed value. Every edit path below updates both, except the comma key, which leaves the
     * value as it is.
     */
    var amountText = "0"
    internal var amount = 0.0

    /**
     * Read from walletViewModel.maximum on first access and cached from then on; used as the lower
     * bound the amount must reach.
     */
    internal val minimumMoney by lazy {
        walletViewModel.maximum
    }

    /**
     * Null when the argument is absent or not a Flow, and that null decides which branch
     * navigateToReason takes.
     */
    private val requestFlow by lazy { requireArguments().getParcelable<Parcelable>("EXTRA_FLOW") as? Flow }

    /**
     * With a Flow argument, flow.copy() goes to validateFlow and no navigation happens here.
     * Otherwise the reason screen opens with the parent id, the card-order flag and any prefilled
     * reason.
     */
    internal fun navigateToReason() {
        requestFlow?.let { flow ->
            requestViewModel.validateFlow(
                flow.copy(), false
            )
        } ?: run {
            // Navigation errors, such as a fragment without a NavController, are only logged, and
            // the user stays on this screen.
            try {
                val prefilledReason = arguments?.getString("EXTRA_PRE_FILLED_REASON")
                findNavController().navigate(
                    R.id.parentRequestReasonFragment,
                    bundleOf(
                        "EXTRA_PARENT_ID" to parentId,
                        "EXTRA_CARD_ORDER" to cardOrder,
                        "EXTRA_PRE_FILLED_REASON" to prefilledReason
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun updateUi() {
        val currentUser = userViewModel.getMe()
        // For a user who is not an adult or is unknown, or whose KYC deadline still lies ahead,
        // the limit is judged from the current membership's member KYC; otherwise from the user's
        // own KYC. A null result counts as not limited.
        val isLimited =
            (if (currentUser?.isAdult() != true || DateUtils.getDaysFromToday(currentUser?.kyc?.deadline, true) > 0) {
                userViewModel.currentMembership?.member?.kyc?.isKycNotRequired(true)
            } else {
                userViewModel.getMe()?.kyc?.isKycNotRequired(true)
            }) ?: false

        val amountInWallet = currentUser?.bankAccount?.balance?.value ?: 0.0
        // Example: a balance of 120.0 and an amount of 40.0 give a sum of 160.0. With isLimited
        // this is over the cap, so the snackbar shows on every key press while it holds.
        val sum = amountInWallet + amount
        binding?.let { binding ->
            // 150.0 is the balance cap for accounts with limited KYC
            if (sum > 150.0 && isLimited) {
                val snackBarMessageResId = if (currentUser?.isAdult() == true) {
                    R.string.topup_limited_adult_message
                } else {
                    R.string.topup_limited_teen_message
                }
                CustomSnackBar.showInfo(binding.rootLayout, R.drawable.illustration_warning, snackBarMessageResId, true).show()
            }

            val min = minimumMoney.value
            binding.tvInfo.apply {
                // The minimum check comes first, so below the minimum only that message shows,
                // even when the cap is also exceeded.
                when {
                    amount < min -> {
                        visibility = View.VISIBLE
                        text =
                            getString(
                                R.string.payment_amount_price_minimal_wire_transfer,
                                PriceFormatter.formatMoney(minimumMoney, true)
                            )
                    }
                    // With the numbers above, the text offers Money(150.0 - 120.0), that is 30.0
                    // still allowed.
                    sum > 150.0 && isLimited -> {
                        visibility = View.VISIBLE
                        text =
                            getString(
                                R.string.topup_limited_max_teen, Money(150.0 - amountInWallet)
                            )
                    }
                    else -> visibility = View.GONE
                }
            }

            // Enabled only when the amount reaches the minimum and, for limited accounts, the sum
            // stays at or below 150.0; the sum of 160.0 in the example disables it.
            binding.kbuttonCta.isEnabled =
                if (!isLimited) amount >= minimumMoney.value else amount >= minimumMoney.value && sum <= 150.0
        }
    }

    private fun setAmount(newAmount: String) {
        amountText = newAmount
        amount = amountText.toDouble()
        binding?.textCurrencyLabel?.text = amountText.replace(".", ",")
    }

    /**
     * Holding backspace clears the amount to "0"; any other long-pressed key only refreshes the
     * UI.
     */
    override fun onKeyLongPressed(key: Int) {
        // -2 is the backspace key
        if (key == -2) {
            setAmount("0")
        }
        updateUi()
    }

    override fun onKeyPressed(key: Int) {
        when (key) {
            // comma key
            -1 -> {
                // Only one separator is allowed, and amount keeps its value because "12." still
                // parses as 12.0.
                if (!amountText.contains('.')) {
                    amountText += "."
                    binding?.textCurrencyLabel?.text = amountText.replace(".", ",")
                }
            }
            // backspace key
            -2 -> {
                // Dropping the last character turns "12.5" into "12.", turns "12." into "12" (the
                // integer part of the current amount), and turns a single digit such as "7" into
                // "0" rather than an empty string.
                val lastChar = amountText.last()
                amountText = amountText.substring(0, amountText.lastIndex)
                if (lastChar == '.') {
                    amountText = floor(amount).toInt().toString()
                } else if (amountText.isEmpty()) {
                    amountText = "0"
                }
                amount = amountText.toDouble()
                binding?.textCurrencyLabel?.text = amountText.replace(".", ",")
            }
            else -> {
                // A lone "0" is replaced rather than extended, so no leading zero appears; "0."
                // does not equal "0" and takes the decimal branch.
                if (amountText == "0") {
                    amountText = key.toString()
                } else if (amountText.contains('.')) {
                    // The scale counts the digits after the point: "12." has 0 and "12.5" has 1.
                    // Digits are therefore appended up to two decimals, as in "12.55", and further
                    // ones are ignored.
                    val decimal = BigDecimal(amountText)
                    if (decimal.scale() < 2) {
                        amountText += key
                    }
                } else if (amountText.length < 5) {
                    amountText += key
                }
                amount = amountText.toDouble()
                binding?.textCurrencyLabel?.text = amountText.replace(".", ",")
            }
        }
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentId = arguments?.getString("EXTRA_PARENT_ID") ?: ""
        cardOrder = arguments?.getBoolean("EXTRA_CARD_ORDER", false) ?: false
        // Bundle.getFloat returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        val prefilledAmount = arguments?.getFloat("EXTRA_PRE_FILLED_AMOUNT")
        // Null when no membership's member id equals parentId, including the empty default.
        val parent = userViewModel.meRepository.getMemberships().find { it.member?.id == parentId }

        binding?.let { binding ->

            binding.header.also { header ->
                header.setBackButtonVisible(true)
                header.setOnBackClickListener {
                    try {
                        // popBackStack returns false when there is nothing to pop, and in that
                        // case the whole activity is closed.
                        if (!findNavController().popBackStack()) {
                            requireActivity().finish()
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                header.setText(getString(R.string.payment_ask_title))
                // Falls back from the nickname to the first name to the display name, and to the
                // literal text "null" when none of them is available.
                binding.subtitleText.text = parent?.nickname ?: parent?.member?.profile?.firstName ?: parent?.member?.profile?.displayName() ?: "null"
                header.setAvatarVisible(false)
            }

            binding.kbuttonCta.apply {
                text = getString(R.string.payment_button_ask)
            }

            binding.keyboard.apply {
                listener = this@TopupRequestAmountFragment
                // The formatted euro amount has its "€" removed (after the number or, in some
                // locales, before it) before it is parsed by setAmount. Without a prefill, the
                // current amountText is kept.
                val formattedAmount = prefilledAmount?.let { amount ->
                    PriceFormatter.formatAmount(amount.toDouble(), "EUR", true).trim('€')
                }
                // Besides seeding the label, this sets amount before the first updateUi call at
                // the end of this block.
                setAmount(formattedAmount ?: amountText)
                setCommaLabel()
                resetRightButton()
            }

            // The click handling itself lives in TopupAmountClickListener, which receives this
            // fragment.
            binding.kbuttonCta.setOnClickListener(TopupAmountClickListener(this@TopupRequestAmountFragment))
            updateUi()
        }
    }

    companion object {

        /**
         * Maps each integer key to a pair of string resource ids, with the title first and the
         * detail text second. mapOf keeps the keys in the listed descending order when iterated.
         */
        internal val teenWarningTexts: Map<Int, Pair<Int, Int>> =
            mapOf(
                Pair(
                    90000, Pair(
                        R.string.dialog_teen_money_request_warning_amount_90000_title,
                        R.string.dialog_teen_money_request_warning_amount_90000_detail
                    )
                ),
                Pair(
                    43800, Pair(
                        R.string.dialog_teen_money_request_warning_amount_43800_title,
                        R.string.dialog_teen_money_request_warning_amount_43800_detail
                    )
                ),
                Pair(
                    25000, Pair(
                        R.string.dialog_teen_money_request_warning_amount_25000_title,
                        R.string.dialog_teen_money_request_warning_amount_25000_detail
                    )
                ),
                Pair(
                    10000, Pair(
                        R.string.dialog_teen_money_request_warning_amount_10000_title,
                        R.string.dialog_teen_money_request_warning_amount_10000_detail
                    )
                ),
                Pair(
                    5000, Pair(
                        R.string.dialog_teen_money_request_warning_amount_5000_title,
                        R.string.dialog_teen_money_request_warning_amount_5000_detail
                    )
                )
            )
    }
}
