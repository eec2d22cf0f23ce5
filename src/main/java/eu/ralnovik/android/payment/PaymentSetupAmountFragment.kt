/*
 * Lets the user type a payment amount on a custom keyboard and passes it on to the reason step of
 * the payment flow. onViewCreated fills the header, subtitles and call-to-action button from the
 * contact and state of the shared PaymentSetupViewModel. Account data from the observer sets the
 * keyboard listener and the currency label. Each key press edits amountText, parses it into amount
 * and refreshes the info texts and the button through updateAmountView. The button writes the
 * amount into the shared view model before it navigates.
 */
package eu.ralnovik.android.payment

import app.di2.AccountViewModel
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import app.contacts.ui.ContactItem
import app.ui2.viewBinding
import eu.ralnovik.android.common.ui.view.showAvatar
import app.payment.ContactsPayload
import app.payment.PaymentSetupViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.databinding.FragmentPaymentSetupAmountBinding
import app.extensions.findFragmentManager
import app.extensions.fromHtml
import viewutils.getStringResource
import app.extensions.observeData
import app.payment.updateKycView
import app.extensions.setSafeOnClickListener
import app.util.PriceFormatter
import java.math.BigDecimal
import kotlin.math.floor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Payment send and request amount fragment
 *
 */
class PaymentSetupAmountFragment: BaseCoroutineFragment(R.layout.fragment_payment_setup_amount),
    CustomKeyboardView.Listener {

    /**
     * Obtained through Koin's sharedViewModel, so this instance is shared with the other payment
     * screens of the same activity.
     */
    private val userViewModel by sharedViewModel<AccountViewModel>()
    private val paymentViewModel: PaymentSetupViewModel by sharedViewModel()
    private val tracker: AnalyticsTracker by inject()
    private val binding by viewBinding(FragmentPaymentSetupAmountBinding::bind)

    /**
     * The typed value, with '.' as the decimal separator; it is shown with ',' instead, so "12.5"
     * appears as "12,5".
     */
    private var amountText = "0"
    /**
     * Parsed from amountText after each accepted key; updateAmountView and the button click read
     * it.
     */
    private var amount = 0.0
    /**
     * Set only by the account observer; the button stays disabled while this is null or has no
     * bank account.
     */
    private var user: Me? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            userViewModel.storageLiveData.observeData(this) { user ->
                user?.let { me ->
                    binding?.let { binding ->
                        this.user = me
                        // The keyboard listener is registered only here, so key presses have no
                        // effect until a non-null account has been emitted.
                        binding.keyboard.listener = this
                        lifecycleScope.launch {
                            me.updateKycView(binding)
                        }
                        binding.labelCurrency.text = me.bankAccount?.balance?.currency?.symbol ?: "€"
                    }
                }
                // Runs again because the button's enabled state depends on the user that was just
                // stored.
                updateAmountView(paymentViewModel.minimum)
            }
            it.keyboard.setCommaLabel()
            it.textPrice.text = amountText.replace(".", ",")
            updateAmountView(paymentViewModel.minimum)

            // For a beneficiary, a non-empty surname is preferred over the full name.
            val contactName = when (val contact = paymentViewModel.contact) {
                is ContactItem.BeneficiaryItem -> contact.surname?.takeIf { it.isNotEmpty() } ?: contact.fullName
                is ContactItem.ContactModelItem -> contact.name
                else -> null
            }

            val title = if (paymentViewModel.state.value == ContactsPayload.SEND) {
                R.string.payment_send_title
            } else {
                R.string.payment_ask_title
            }

            val avatarUrl = when (val contact = paymentViewModel.contact) {
                is ContactItem.BeneficiaryItem -> contact.bankLogo?.url
                is ContactItem.ContactModelItem -> contact.avatar
                else -> null
            }
            // Only beneficiaries carry an IBAN; any other contact type yields null and gets the
            // P2P subtitle layout.
            val iban = (paymentViewModel.contact as? ContactItem.BeneficiaryItem)?.iban

            // The contact name replaces the send/ask title only when both an IBAN and a name are
            // present.
            it.header.setText(
                if (iban != null && contactName != null) contactName
                else it.header.getStringResource(title, null)
            )
            it.tvSubtitleP2P.text = contactName ?: ""
            it.tvSubtitleIBAN.text = iban ?: ""
            // Exactly one of the two subtitles is visible, depending on whether an IBAN exists.
            it.tvSubtitleP2P.isVisible = iban == null
            it.tvSubtitleIBAN.isVisible = iban != null
            it.header.showAvatar(avatarUrl, contactName)
            it.tvSubtitleIBAN.setSafeOnClickListener {
                // The beneficiary id is passed under ARGS_BENEFICIARY_ID; for a non-beneficiary
                // contact it is null.
                findNavController().navigate(
                    R.id.action_amount_to_infos,
                    bundleOf("ARGS_BENEFICIARY_ID" to (paymentViewModel.contact as? ContactItem.BeneficiaryItem)?.id)
                )
            }
            it.header.setOnBackClickListener {
                // Fall back to the fragment manager when no navigation controller is attached
                val navController = try {
                    findNavController()
                } catch (e: IllegalStateException) {
                    null
                }
                if (navController != null) {
                    navController.navigateUp()
                } else {
                    findFragmentManager()?.popBackStack()
                }
            }
            val contactClick = View.OnClickListener {
                val amountAvailable = user?.bankAccount?.balance?.value ?: 0.0
                // Requests pass the typed amount unchanged, while sends are capped at the balance.
                // For example, with a balance of 50.0 and a typed 80, 50.0 is stored.
                val formatAmount = if (paymentViewModel.state.value == ContactsPayload.REQUEST) {
                    amount
                } else {
                    if (amount>= amountAvailable) amountAvailable else amount
                }
                // The reason step reads the amount from the shared view model.
                paymentViewModel.amount = formatAmount
                findNavController().navigate(R.id.action_amount_to_reason)
            }
            it.kbuttonCta.setOnClickListener(contactClick)
            it.kbuttonCta.text = getString(if (paymentViewModel.state.value == ContactsPayload.REQUEST) {
                R.string.payment_request
            } else {
                R.string.payment_send
            })
        }
    }

    /**
     * Long presses do nothing here; the long-delete and comma codes are handled in onKeyPressed.
     */
    override fun onKeyLongPressed(keycode: Int) {}

    override fun onKeyPressed(keycode: Int) {
        when (keycode) {
            DEL_LONG -> {
                // With a trailing dot, the dot is dropped and the text is rebuilt from the integer
                // part of amount, so "12." becomes "12".
                if (amountText.last() == '.') {
                    amountText = amountText.substring(0, amountText.lastIndex)
                    amountText = floor(amount).toInt().toString()
                } else {
                    // Removes the last character; emptying the text resets it to "0", so "5"
                    // becomes "0".
                    amountText = amountText.substring(0, amountText.lastIndex).let {
                        it.ifEmpty {
                            "0"
                        }
                    }
                }
            }
            // Adds at most one dot. The early return skips re-parsing and the view refresh, so
            // "12" only displays as "12,".
            COMMA_LONG -> {
                if (!amountText.contains('.')) {
                    amountText = "$amountText."
                    binding?.textPrice?.text = amountText.replace(".", ",")
                }
                return
            }
            else -> {
                // Digits: at most two decimals, at most five integer digits
                when {
                    // A leading zero is replaced by the first digit, so "0" followed by 7 gives
                    // "7".
                    amountText == "0" -> amountText = keycode.toString()
                    // BigDecimal("12.") has scale 0 and "12.5" has scale 1, so digits stop after
                    // two decimals, as in "12.55".
                    amountText.contains('.') -> if (BigDecimal(amountText).scale() < 2) amountText += keycode
                    // Without a dot, the length must be below 5 before a digit is added, which
                    // caps the integer part at five digits, as in "99999".
                    amountText.length < 5 -> amountText += keycode
                }
            }
        }
        // A text with a trailing dot still parses: "12." gives 12.0.
        amount = amountText.toDouble()
        binding?.textPrice?.text = amountText.replace(".", ",")
        updateAmountView(paymentViewModel.minimum)
    }

    /**
     * Balance values here come from userViewModel.me, not from the user field.
     */
    private fun updateAmountView(minimum: Money) {
        var subtitleVisible = true
        var displayMinText = true

        binding?.let {  binding ->
            val monetizedAmount = userViewModel.me?.bankAccount?.balance?.value ?: 0.0

            // With a balance of 100 and an amount of 30, the subtitle shows 70. The value goes
            // negative when the amount exceeds the balance.
            val remainingAmount = monetizedAmount - amount

            // At zero, the wire-transfer hint is visible only for a beneficiary when not
            // requesting.
            if (amount == 0.0) {
                binding.tvInfo.apply {
                    isInvisible = !(paymentViewModel.contact is ContactItem.BeneficiaryItem
                            && paymentViewModel.state.value != ContactsPayload.REQUEST)
                    text = getString(R.string.payment_amount_price_subtitle_wire_transfer)
                }
            } else if (amount > monetizedAmount || amount > 0.0) {
                // Every positive amount reaches this branch; the remaining-balance text is hidden
                // for requests.
                binding.tvInfo.apply {
                    isInvisible = paymentViewModel.state.value == ContactsPayload.REQUEST
                    text = String.fromHtml(
                        getString(
                            R.string.payment_amount_price_subtitle_default,
                            PriceFormatter.formatAmount(
                                amount = remainingAmount,
                                amountCurrency =  userViewModel.me?.bankAccount?.balance?.currency?.isoCode ?: "EUR",
                            )
                        )
                    )
                }

            }

            // True when a beneficiary payment is below the minimum, which both shows the minimum
            // text and disables the button.
            displayMinText = paymentViewModel.contact is ContactItem.BeneficiaryItem
                    && amount < minimum.value

            // Sends must not exceed the balance, requests are never limited, and any other state
            // counts as false.
            subtitleVisible = when (paymentViewModel.state.value) {
                ContactsPayload.SEND -> amount <= monetizedAmount
                ContactsPayload.REQUEST -> true
                else -> false
            }

            binding.tvMinAmount.isVisible = displayMinText
            binding.tvMinAmount.text = getString(
                R.string.payment_amount_price_minimal_wire_transfer,
                PriceFormatter.formatMoney(minimum, true)
            )

            // For example, a send of 100.01 against a balance of 100 leaves the button disabled.
            binding.kbuttonCta.isEnabled = amount > 0.0
                    && user?.bankAccount != null
                    && displayMinText.not()
                    && subtitleVisible
        }
    }

    /**
     * These negative codes cannot clash with the digit keycodes that the else branch appends.
     */
    private companion object {
        const val COMMA_LONG = -1
        const val DEL_LONG = -2
    }
}
