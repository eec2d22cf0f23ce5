/*
 * Collects a payment reason for the contact held in PaymentSetupViewModel and carries the confirm
 * button through to the end of the flow. onViewCreated fills the header from the contact, assigns
 * amount and watches the reason field to relabel the button. A click either launches
 * SendMoneyRequestCoroutine directly or opens the passcode screen through startPasscode. Results
 * return through onActivityResult: code 43 launches SendMoneyCoroutine or PaymentErrorCoroutine
 * after a passcode success, and 42, from the SMS intent built by sendShareIntent, calls
 * finishWithResult. The contact, the flow state and the amount come from view models shared with
 * the hosting activity.
 */
package eu.ralnovik.android.payment

import app.di2.AccountViewModel
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import app.binding.EditTextHeaderBinding
import app.config.AppConfig
import app.contacts.ui.ContactItem
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.common.ui.view.showAvatar
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.rating.RatingPrompter
import app.extensions.findFragmentManager
import app.ui.text3.setOnSafeClickListener
import app.util.PriceFormatter.formatAmount
import java.util.Locale
import app.ui.text3.hideKeyboard
import app.ui.text3.showKeyboardDelayed
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.payment.ContactsPayload
import app.payment.PaymentErrorCoroutine
import app.payment.PaymentSetupViewModel
import app.payment.SendMoneyCoroutine
import app.payment.SendMoneyRequestCoroutine
import androidx.viewbinding.ViewBindings

class PaymentSetupReasonFragment :
    BaseCoroutineFragment(R.layout.fragment_payment_setup_reason) {
    /**
     * Nullable, so every use below goes through ?. or let and quietly does nothing when it is
     * null.
     */
    val binding: EditTextHeaderBinding? by viewBinding(BindingFactory)

    companion object {
        @Suppress("DEPRECATION")
        fun sendShareIntent(
            fragment: PaymentSetupReasonFragment,
            contactModel: ContactItem.ContactModelItem,
            sendAction: Boolean
        ) {
            // Without a loaded account no SMS is composed, so no request 42 result arrives and
            // finishWithResult is not reached this way.
            val me = fragment.meViewModel.me ?: return
            // Reads the lateinit amount, so this must run after onViewCreated has assigned it, or
            // the read throws.
            val amount = fragment.amount

            val firstName = me.profile?.firstName
            val paymentLinks = fragment.paymentLinks

            val link: String?
            val text: String
            // A send shares getkardLink. A request shares a personal link when the profile has a
            // username: with username "ana" and amount.value 12.5 the link is moneyLink +
            // "ana/12.5". Without a username it also falls back to getkardLink.
            if (sendAction) {
                text = fragment.getString(R.string.payment_send_share)
                link = paymentLinks.general.getkardLink
            } else {
                text = fragment.getString(R.string.payment_request_share)
                link = if (me.profile?.username != null) {
                    paymentLinks.runtime.moneyLink + me.profile?.username + "/" + amount.value.toString()
                } else {
                    paymentLinks.general.getkardLink
                }
            }

            // The chosen text is formatted with three arguments in this order: the capitalized
            // first name, the amount with its currency symbol appended, and the link. A null first
            // name is passed as null.
            Intent().apply {
                action = Intent.ACTION_SENDTO
                data = Uri.parse("smsto:" + contactModel.phone)
                putExtra(
                    "sms_body",
                    String.format(
                        text,
                        firstName?.capitalize(Locale.ROOT),
                        amount.value.toString() + amount.currency?.symbol,
                        link
                    )
                )
                putExtra("exit_on_sent", true)

                // Started only when some activity can handle smsto; otherwise nothing opens and
                // the fragment stays on screen.
                if (resolveActivity(fragment.requireActivity().packageManager) !== null) {
                    fragment.startActivityForResult(this, 42)
                }
            }
        }

        // The button stays in its loading state until onActivityResult receives request 43, which
        // clears it on any non-OK result.
        @Suppress("DEPRECATION")
        fun startPasscode(fragment: PaymentSetupReasonFragment) {
            fragment.binding?.button?.setLoading(true)
            fragment.startActivityForResult(
                PasscodeActivity.createIntent(
                    fragment.requireContext(),
                    false,
                    theme = PasscodeFragment.PasscodeTheme.WHITE
                ),
                43
            )
        }
    }

    /**
     * Assigned in onViewCreated from paymentViewModel.amount and Money.default().currency, and
     * read only by sendShareIntent.
     */
    lateinit var amount: Money
    private val meViewModel: AccountViewModel by activityViewModel()
    val paymentViewModel: PaymentSetupViewModel by activityViewModel()
    private val ratingService: RatingPrompter by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val paymentLinks: AppConfig by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Each view setup below is skipped when the binding is null.
        binding?.let { binding ->
            val name = when (val contact = paymentViewModel.contact) {
                is ContactItem.BeneficiaryItem -> contact.surname?.ifEmpty { null } ?: contact.fullName
                is ContactItem.ContactModelItem -> contact.name
                else -> null
            }

            // Any state other than SEND, including REQUEST, gets the ask title.
            val title = when (paymentViewModel.state.value) {
                ContactsPayload.SEND -> R.string.payment_send_title
                else -> R.string.payment_ask_title
            }

            val imageUrl = when (val contact = paymentViewModel.contact) {
                is ContactItem.BeneficiaryItem -> contact.bankLogo?.url
                is ContactItem.ContactModelItem -> contact.avatar
                else -> null
            }

            val iban = (paymentViewModel.contact as? ContactItem.BeneficiaryItem)?.iban

            // The header shows the contact's name only for a beneficiary with both an IBAN and a
            // name; a phone contact named "Ana" still gets the send or ask title, with "Ana" in
            // the P2P subtitle.
            val titleText = if (iban != null && name != null) name else getString(title)
            binding.header.setText(titleText)

            binding.tvSubtitleP2P.setText(name ?: "")
            binding.tvSubtitleIBAN.setText(iban ?: "")

            // Exactly one subtitle is visible: the IBAN line for beneficiaries that have one, the
            // name line for everyone else.
            binding.tvSubtitleP2P.visibility = if (iban == null) View.VISIBLE else View.GONE
            binding.tvSubtitleIBAN.visibility = if (iban == null) View.GONE else View.VISIBLE

            binding.header.showAvatar(imageUrl, name)

            // when click on infos button launch infos beneficiary fragment
            binding.tvSubtitleIBAN.setOnSafeClickListener {
                // The keyboard is hidden before leaving the screen so it does not stay open over
                // the next one.
                hideKeyboard(requireContext(), binding.editReason, 0)
                findNavController().navigate(
                    R.id.action_reason_to_infos,
                    bundleOf(
                        "ARGS_BENEFICIARY_ID" to (paymentViewModel.contact as? ContactItem.BeneficiaryItem)?.id
                    )
                )
            }
            binding.header.setOnBackClickListener {
                hideKeyboard(requireContext(), binding.editReason, 0)
                // Falls back to the fragment manager when no navigation controller is attached
                (try { findNavController() } catch (e: IllegalStateException) { null })?.popBackStack()
                    ?: findFragmentManager()?.popBackStack()
            }

            // Must be set before the button can trigger anything that reads amount.
            amount = Money(paymentViewModel.amount, Money.default().currency)

            binding.button.setSafeOnClickListener {
                // Only a phone contact in REQUEST state skips the passcode: it shows loading and
                // launches the request coroutine at once. A send to a phone contact and any
                // beneficiary payment go through startPasscode and continue in onActivityResult.
                when (val contactModel = paymentViewModel.contact) {
                    is ContactItem.ContactModelItem -> {
                        when (paymentViewModel.state.value) {
                            ContactsPayload.REQUEST -> {
                                // Reads the fragment's binding again at click time rather than the
                                // one captured above, and does nothing if it has become null.
                                this.binding?.let { currentBinding ->
                                    currentBinding.button.setLoading(true)
                                    launch { SendMoneyRequestCoroutine(contactModel, currentBinding) }
                                }
                            }
                            else -> startPasscode(this)
                        }
                    }
                    is ContactItem.BeneficiaryItem -> startPasscode(this)
                    else -> Unit
                }
            }

            binding.editReason.apply {
                requestFocus()
                // The final argument is passed on to showKeyboardDelayed unchanged.
                showKeyboardDelayed(requireContext(), this, 1)
                // Computed once, in the account's currency, as finishWithResult
                // formats it.
                val amountText =
                    formatAmount(
                        paymentViewModel.amount, meViewModel.me?.bankAccount?.balance?.currency?.isoCode ?: "EUR", true
                    )
                // Sets only the label and, for beneficiaries, whether the button is enabled; it
                // keeps no state of its own.
                addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {}

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {}

                        // Called for every edit and once more by the setText("") below, which
                        // gives the button its first label before the user types.
                        override fun afterTextChanged(editable: Editable?) {
                            when (val contact = paymentViewModel.contact) {
                                is ContactItem.BeneficiaryItem -> {
                                    // A beneficiary payment needs a reason: the button stays
                                    // disabled while the field is empty or null.
                                    binding.button.isEnabled =
                                        editable.isNullOrEmpty().not()
                                    binding.button.text =
                                        getString(R.string.payment_reason_button_send, amountText)
                                }
                                is ContactItem.ContactModelItem -> {
                                    // Phone contacts may leave the reason empty; emptiness only
                                    // picks the _empty variant of the send or ask label, and the
                                    // button stays enabled.
                                    if (editable.isNullOrEmpty()) {
                                        if (paymentViewModel.state.value == ContactsPayload.SEND) {
                                            binding.button.text =
                                                getString(
                                                    R.string.payment_reason_button_send_empty,
                                                    amountText
                                                )
                                        } else {
                                            binding.button.text =
                                                getString(
                                                    R.string.payment_reason_button_ask_empty,
                                                    amountText
                                                )
                                        }
                                    } else {
                                        if (paymentViewModel.state.value == ContactsPayload.SEND) {
                                            binding.button.text =
                                                getString(
                                                    R.string.payment_reason_button_send,
                                                    amountText
                                                )
                                        } else {
                                            binding.button.text =
                                                getString(
                                                    R.string.payment_reason_button_ask,
                                                    amountText
                                                )
                                        }
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                )
                // Fires afterTextChanged with empty text so the initial label and enabled state
                // match the empty field.
                setText("")
            }
        }
    }

    /**
     * Called when request 42 returns; it can run even if the binding is gone, since only the
     * keyboard step needs it.
     */
    fun finishWithResult() {
        val binding = binding

        binding?.editReason?.apply {
            hideKeyboard(requireContext(), this, 0)
            clearFocus()
        }

        val amount = paymentViewModel.amount
        val contact = paymentViewModel.contact
        // A beneficiary always gets the wire transfer title; a phone contact gets the ask title
        // only in REQUEST state, and every other case, including no contact, gets the send title.
        val titleRes = when {
            contact is ContactItem.BeneficiaryItem -> R.string.payment_done_wire_transfer
            contact is ContactItem.ContactModelItem &&
                paymentViewModel.state.value == ContactsPayload.REQUEST -> R.string.payment_done_ask
            else -> R.string.payment_done_send
        }
        // Same name rule as the header, but ending in "" so the title always has a second
        // argument; a beneficiary with an empty surname and no fullName gives "".
        val name = when (contact) {
            is ContactItem.BeneficiaryItem -> contact.surname?.ifEmpty { null } ?: contact.fullName ?: ""
            is ContactItem.ContactModelItem -> contact.name ?: ""
            else -> ""
        }
        // The amount is formatted in the account's balance currency, falling back to "EUR" when
        // the account or currency is missing.
        val title =
            getString(
                titleRes,
                formatAmount(
                    amount, meViewModel.me?.bankAccount?.balance?.currency?.isoCode ?: "EUR", true
                ),
                name
            )
        // Only sends ask the caller to show a rating prompt; requests and cases with no state pass
        // false.
        val shouldDisplayRating = paymentViewModel.state.value == ContactsPayload.SEND
        // When the host is not a PaymentActivity, no result is set and nothing finishes.
        val activity = (activity as? PaymentActivity)

        activity?.apply {
            // 10000 is the result code returned with the title under RESULT_ARGS_TITLE and the
            // rating flag under RESULT_SHOULD_DISPLAY_RATING.
            setResult(
                10000,
                Intent().apply {
                    putExtra("RESULT_ARGS_TITLE", title)
                    putExtra("RESULT_SHOULD_DISPLAY_RATING", shouldDisplayRating)
                }
            )
            finish()
        }
    }

    // 42: SMS share finished, 43: passcode screen finished
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Runs whatever the result code is, so closing or cancelling the SMS app still ends
            // the flow.
            42 -> finishWithResult()
            43 -> {
                when (resultCode) {
                    // A successful passcode starts the step for the contact type:
                    // SendMoneyCoroutine for a phone contact, PaymentErrorCoroutine for a
                    // beneficiary. Both receive the current binding.
                    Activity.RESULT_OK -> {
                        // With no binding the launch is skipped, and the button is left in
                        // loading.
                        binding?.let { binding ->
                            when (val contactModel = paymentViewModel.contact) {
                                is ContactItem.ContactModelItem -> {
                                    launch { SendMoneyCoroutine(contactModel, binding) }
                                }
                                is ContactItem.BeneficiaryItem -> {
                                    launch { PaymentErrorCoroutine(contactModel, binding) }
                                }
                                else -> Unit
                            }
                        }
                    }
                    else -> {
                        // A cancelled or failed passcode clears the loading started in
                        // startPasscode so the user can try again.
                        binding?.button?.setLoading(false)
                    }
                }
            }
        }
    }

    // The layout's names for the binding's views
    private val EditTextHeaderBinding.editReason get() = inputField
    /**
     * Subtitle for beneficiaries; clicking it opens the beneficiary info screen.
     */
    private val EditTextHeaderBinding.tvSubtitleIBAN get() = titleText
    /**
     * Subtitle for phone contacts, holding the contact's name.
     */
    private val EditTextHeaderBinding.tvSubtitleP2P get() = subtitleText

    // Binds the layout's views, reporting the first one that is missing
    private object BindingFactory : Function1<View, EditTextHeaderBinding> {
        override fun invoke(rootView: View): EditTextHeaderBinding {
            // id always holds the view being looked for, so when a lookup fails the exception
            // names the first missing view and none of the later ones.
            var id = R.id.barrierHeader

            // The barrier only has to exist; it is not passed into the binding.
            if (ViewBindings.findChildViewById<Barrier>(rootView, R.id.barrierHeader) != null) {
                id = R.id.editReason
                val editReason = ViewBindings.findChildViewById<EditText>(rootView, R.id.editReason)
                if (editReason != null) {
                    id = R.id.headerView
                    val headerView = ViewBindings.findChildViewById<HeaderView>(rootView, R.id.headerView)
                    if (headerView != null) {
                        id = R.id.kbuttonContinue
                        val kbuttonContinue = ViewBindings.findChildViewById<KButton>(rootView, R.id.kbuttonContinue)
                        if (kbuttonContinue != null) {
                            id = R.id.tvSubtitleIBAN
                            val tvSubtitleIBAN = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSubtitleIBAN)
                            if (tvSubtitleIBAN != null) {
                                id = R.id.tvSubtitleP2P
                                val tvSubtitleP2P = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSubtitleP2P)
                                if (tvSubtitleP2P != null) {
                                    // The root must be a ConstraintLayout, or this cast throws
                                    // ClassCastException before a binding is built.
                                    rootView as ConstraintLayout
                                    // Arguments follow the order of the binding's properties:
                                    // reason field, header, continue button, IBAN subtitle, then
                                    // the P2P subtitle.
                                    return EditTextHeaderBinding(
                                        editReason,
                                        headerView,
                                        kbuttonContinue,
                                        tvSubtitleIBAN,
                                        tvSubtitleP2P
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Reached when any lookup returned null. For example, if barrierHeader and editReason
            // exist but headerView is missing, id is headerView and the message names its
            // resource.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
