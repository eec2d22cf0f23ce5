/*
 * Collects a reason text for a money request to a parent and sends it, with the amount and parent
 * id, through the payment repository. onViewCreated reads the amount from the shared payment view
 * model and the parent id, card-order flag and optional prefilled reason from the arguments,
 * storing them in fields that submitRequest uses later, so submitting relies on onViewCreated
 * having run first. Pressing submit first checks for an existing request to a parent and shows a
 * dialog if one exists. After a successful send, a plain request shows a success dialog, while a
 * card-order request navigates to the card info screen.
 */
package eu.ralnovik.android.parentrequest

import app.di2.AccountViewModel
import app.di2.Flow
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import alvibex.TopUpSuccessDialog
import app.binding.AvatarFormBinding
import app.ui2.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.Money
import app.extensions2.showErrorSnackbar
import app.extensions.setSafeOnClickListener
import app.parentrequest.handlers.FinishOnDismissListener
import app.parentrequest.handlers.SubmitReasonAction
import app.parentrequest.handlers.TopupReasonDismissListener
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.ui.text3.hideKeyboard
import app.ui.text3.showKeyboardDelayed
import kotlinx.coroutines.launch
import timber.log.Timber
import app.address.OnboardingFlowViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.payment.PaymentSetupViewModel
import app.ui.DispatchClickListener2
import app.util.PriceFormatter
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

/**
 * Screen letting children write a reason for a top-up request to a parent.
 *
 * Used both when the child directly asks for a top-up and when the request is the first top-up of a card order.
 */
class TopupRequestReasonFragment : BaseCoroutineFragment() {

    /**
     * Obtained with sharedViewModel, so these instances live in the hosting activity's scope
     * rather than this fragment's; the payment one supplies both the amount and the repository
     * that sends the request.
     */
    private val topupViewModel by sharedViewModel<PaymentSetupViewModel>()
    internal val flowViewModel by sharedViewModel<OnboardingFlowViewModel>()
    internal val membershipViewModel by sharedViewModel<AccountViewModel>()

    /**
     * These fields start as 0.0, false and an empty string and are filled only in onViewCreated;
     * submitRequest sends whatever they hold at that moment.
     */
    private var amount: Double = 0.0
    protected var cardOrder: Boolean = false
    protected var parentId: String = ""

    /**
     * Evaluated on first access only; requireArguments throws if the fragment has no arguments,
     * and the safe cast yields null when the stored parcelable is not a Flow.
     */
    internal val flowArgument by lazy {
        requireArguments().getParcelable<Parcelable>("EXTRA_FLOW") as? Flow
    }

    private val binding by viewBinding(AvatarFormBinding::bind)

    private val analyticsTracker by inject<AnalyticsTracker>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, or no such key, this is a plain top-up request rather than a card
        // order.
        cardOrder = arguments?.getBoolean("EXTRA_CARD_ORDER", false) ?: false

        binding?.apply {
            amount = topupViewModel.amount
            parentId = arguments?.getString("EXTRA_PARENT_ID") ?: ""
            // Matches on the member id equal to parentId; with an empty parentId or no match this
            // is null, and the title below falls through nickname, first name and display name, so
            // it can end up null.
            val membership = membershipViewModel.meRepository.getMemberships().find { it.member?.id == parentId }
            val preFilledReason = arguments?.getString("EXTRA_PRE_FILLED_REASON")
            header.visibility = View.GONE
            fieldGroup.visibility = View.VISIBLE
            imageView.setOnClickListener(DispatchClickListener2(1, this@TopupRequestReasonFragment, this))
            subtitleText.text = getString(R.string.payment_ask_title)
            titleText.text = membership?.nickname
                ?: membership?.member?.profile?.firstName
                ?: membership?.member?.profile?.displayName()
            avatarView.visibility = View.INVISIBLE
            submitButton.setSafeOnClickListener {
                // Only the first existing request is checked; if there is one, the dialog's yes
                // and cancel listeners decide what happens next, and submitRequest is not called
                // directly from here.
                val pendingRequest = membershipViewModel.me?.topupRequestsToParent?.firstOrNull()
                if (pendingRequest != null) {
                    MaterialAlertDialogBuilder(
                        requireContext(),
                        R.style.AlertDialogMaterialTheme_Default
                    ).setTitle(
                        getString(
                            R.string.money_request_old_request_title,
                            pendingRequest.requestee?.nickname ?: pendingRequest.requestee?.firstName,
                            PriceFormatter.formatMoney(pendingRequest.amount ?: Money.default(), true)
                        )
                    )
                        .setMessage(getString(R.string.money_request_old_request_subtitle))
                        .setCancelable(true)
                        .setPositiveButton(R.string.common_yes, TopupReasonDismissListener(fragment = this@TopupRequestReasonFragment))
                        .setNegativeButton(R.string.common_cancel, FinishOnDismissListener(fragment = this@TopupRequestReasonFragment))
                        .create()
                        .show()
                } else {
                    submitRequest()
                }
            }

            editReason.requestFocus()
            showKeyboardDelayed(requireContext(), editReason, 1)
            // The setText below keeps this prefill when no pre-filled reason is passed, and
            // otherwise replaces it with the pre-filled reason.
            if (cardOrder) editReason.setText(R.string.order_card_first_topup_reason)
            // Formatted once here, so both button labels keep the amount read at view creation.
            val formattedAmount = PriceFormatter.formatAmount(amount, "EUR", true)

            editReason.addTextChangedListener(object : TextWatcher {
                // Chooses between the two button labels; for example, clearing the field switches
                // to the empty-reason variant, and typing one character switches back.
                override fun afterTextChanged(s: Editable?) {
                    // Update button text
                    if (s.isNullOrEmpty()) {
                        submitButton.setText(getString(R.string.payment_reason_button_ask_empty, formattedAmount))
                    } else {
                        submitButton.setText(getString(R.string.payment_reason_button_ask, formattedAmount))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Nothing
                }

            })
            // Setting the text after the watcher is attached also sets the button label
            editReason.setText(preFilledReason ?: if (cardOrder) getString(R.string.order_card_first_topup_reason) else "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_reason, container, false)
    }

    /**
     * The button enters its loading state before the request starts, and the network call runs in
     * a coroutine launched in this fragment's own scope.
     */
    internal fun submitRequest() {
        binding?.submitButton?.setLoading(true)
        launch {
            // The reason is read when the coroutine starts building the query, so it reflects the
            // field's text at that point.
            val query = QueryContainerBuilder()
                .putVariable("amount", AmountInput(amount))
                .putVariable("parentId", parentId)
                .putVariable("reason", binding?.editReason?.text.toString())
            val response = topupViewModel.paymentRepository.askParentForMoney(query)
            // A response without data counts as failure: loading is turned off so the user can
            // retry, and the error is shown in a snackbar on this view.
            if (response.data == null) {
                binding?.submitButton?.setLoading(false)
                response.showErrorSnackbar(view)
                return@launch
            }
            // On success with a plain request, the keyboard is hidden and focus cleared before the
            // dialog appears over the form.
            if (!cardOrder) {

                binding?.editReason?.apply {
                    hideKeyboard(requireContext(), this, 0)
                    clearFocus()
                }
                TopUpSuccessDialog(context = requireContext()).apply {
                    isCancelable = true
                    // The parent's membership is looked up again by id to name the parent in the
                    // success message, using nickname, then display name.
                    val membership = membershipViewModel.meRepository.getMemberships().find {
                        it.member?.id == parentId
                    }
                    messageView.setText(
                        getString(
                            R.string.payment_done_ask,
                            PriceFormatter.formatAmount(amount, "EUR", true),
                            membership?.nickname ?: membership?.member?.profile?.displayName()
                        )
                    )
                    // The dialog's call-to-action is handed this fragment and the dialog itself,
                    // so the action can act on both.
                    setCtaClickListener(SubmitReasonAction(
                        this@TopupRequestReasonFragment,
                        dialog = this@apply
                    ))
                    create().show()
                }
            } else {
                // findNavController throws when no NavController is found, and navigate throws for
                // an unknown destination; either exception is logged here instead of crashing.
                try {
                    NavHostFragment.findNavController(this@TopupRequestReasonFragment)
                        .navigate(R.id.parentRequestCardInfoFragment, bundleOf("EXTRA_IS_INTRO" to false))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    companion object
}
