/*
 * Shows the KYC menu with three items (identity verification, proof of address and income source),
 * keeps their status icons in step with the stored user, and routes taps either to a status
 * explanation sheet or to the flow that starts the item. A tap calls showRejectionOrAction, which
 * opens KycStatusExplanationFragment for items that are already started and otherwise calls
 * onKycItemSelected directly; that same method is the listener callback the explanation sheet is
 * given. onViewCreated observes the stored user from AccountViewModel to restyle the buttons, and
 * styleActionButton asks KycViewModel for popup checks whose results come back through
 * popupEvents, while errors come back through errorEvents. allUnstarted carries state between
 * observations so that the rating dialog is scheduled when every item leaves UNSTARTED.
 */
package kyc

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.di2.AccountViewModel
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.addFragment
import app.extensions.observeFlow
import app.extensions.setSafeOnClickListener
import app.extensions2.isAdult
import app.extensions2.showErrorSnackbar
import app.kyc.ProofAddressExplanationFragment
import customerservice.CustomerServiceFacade
import app.ui2.viewBinding
import app.util.DateUtils
import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.KycItemType
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kyc.KycViewModel.PopupType
import kyc.idverification.IdVerificationExplanationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Implements KycStatusListener so that the explanation sheet opened in showRejectionOrAction can
 * hand the chosen item type back to onKycItemSelected.
 */
class KycFragment : BaseCoroutineFragment(), KycStatusExplanationFragment.KycStatusListener {

    /**
     * Starts false, so the first observation only records whether any item is UNSTARTED; while
     * true, the next observation with all three items PENDING or APPROVED clears it and schedules
     * the rating dialog.
     */
    private var allUnstarted = false
    /**
     * Both view models are scoped to the activity, so the user data and popup state are shared
     * with other fragments of the same activity and survive recreation of this fragment.
     */
    private val viewModel by activityViewModel<AccountViewModel>()
    private val statusViewModel by activityViewModel<KycViewModel>()
    private val binding by viewBinding(KycBindingFactory)
    private val dialogHelper: CustomerServiceFacade by inject()

    /*
     * User clicked start on one KYC item
     */
    override fun onKycItemSelected(type: KycItemType) {
        // REVENUE and POA open their flow directly, and every other type goes through the identity
        // verification checks below.
        when (type) {
            KycItemType.REVENUE -> {
                addFragment(IncomeSourceFragment())
                return
            }

            KycItemType.POA -> {
                addFragment(ProofAddressExplanationFragment())
                return
            }

            else -> {

                // Without a loaded user or KYC record, the tap is ignored silently.
                val user = viewModel.me ?: return
                val kyc = user.kyc ?: return
                // A null count is treated as zero rejections, so the user is allowed to proceed.
                val identityVerificationAttempts = kyc.nbOfRejectedIdentityVerifications ?: 0

                // If at least two identity verifications have already been rejected
                if (identityVerificationAttempts >= 2) {
                    // With two or more rejections, no new attempt is started: the sheet uses the
                    // adult or non-adult strings, and dismissing it opens customer service.
                    val bottomSheetInformation =
                        OnboardingSimpleInformationFragment.newInstance(
                            iconResId = R.drawable.illustration_kyc_attempts,
                            titleResId = if (user.isAdult()) R.string.kyc_new_modal_parent_5_title_child_adult else R.string.kyc_new_modal_parent_5_title,
                            subtitleResId = if (user.isAdult()) R.string.kyc_new_modal_parent_5_subtitle_child_adult else R.string.kyc_new_modal_parent_5_subtitle,
                            ctaResId = if (user.isAdult()) R.string.kyc_new_modal_parent_5_cta_child_adult else R.string.kyc_new_modal_parent_5_cta,
                        )
                    bottomSheetInformation.onDismiss = { dialogHelper.openCustomerService() }
                    LegacyBottomSheetFragment(contentFragment = bottomSheetInformation)
                        .show(requireActivity().supportFragmentManager, bottomSheetInformation.tag)
                } else {
                    // Checked only when there are fewer than two rejections: a last rejected
                    // verification whose score equals -1 shows the rejection sheet, while no
                    // previous rejection or any other score opens the identity verification
                    // explanation.
                    if (kyc.lastRejectedIdentityVerification?.score == -1) {
                        val bottomSheetInformation =
                            OnboardingSimpleInformationFragment.newInstance(
                                iconResId = R.drawable.illustration_kyc_rejected,
                                titleResId = R.string.kyc_new_modal_parent_4_title,
                                subtitleResId = R.string.kyc_new_modal_parent_4_subtitle,
                                ctaResId = R.string.kyc_new_modal_parent_4_cta,
                            )
                        // The link request runs on the IO dispatcher in the fragment's
                        // lifecycleScope, not the view's, so it is tied to the fragment rather
                        // than to its view.
                        bottomSheetInformation.onDismiss = { lifecycleScope.launch(Dispatchers.IO) { dialogHelper.requestUbbLink() } }
                        LegacyBottomSheetFragment(contentFragment = bottomSheetInformation)
                            .show(requireActivity().supportFragmentManager, bottomSheetInformation.tag)
                    } else {
                        addFragment(IdVerificationExplanationFragment())
                    }
                }
            }
        }
    }

    /**
     * Display a dialog showing previous action result, if any.
     * Otherwise, go straight to [onKycItemSelected]
     */
    fun showRejectionOrAction(type: KycItemType) {
        // Same early exit as in onKycItemSelected when the user or the KYC record has not been
        // loaded.
        val user = viewModel.me ?: return
        val kyc = user.kyc ?: return

        // Any type other than REVENUE or POA reads the identity verification status, matching the
        // branching in onKycItemSelected.
        val status = when (type) {
            KycItemType.REVENUE -> kyc.fundsOrigin?.status
            KycItemType.POA -> kyc.proofOfAddress?.status
            else -> kyc.identityVerification?.status
        }

        // ... only if the item has already been started
        if (status != null && status != KycItemStatus.UNSTARTED) {
            // explain the current status of the item
            val userMail = user.email
            // For identity, the reason comes from the last rejected verification rather than from
            // the current identityVerification, so a new pending attempt can still show the
            // previous rejection reason.
            val rejectedReason = when (type) {
                KycItemType.REVENUE -> kyc.fundsOrigin?.rejectionReason
                KycItemType.POA -> kyc.proofOfAddress?.rejectionReason
                else -> kyc.lastRejectedIdentityVerification?.rejectionReason
            }

            KycStatusExplanationFragment().run {
                // Status and type are enums, so bundleOf stores them as Serializable values;
                // userMail and rejectedReason may be null.
                arguments = bundleOf(
                    "status" to status,
                    "type" to type,
                    "userMail" to userMail,
                    "rejectedReason" to rejectedReason
                )
                listener = this@KycFragment
                // This sheet is shown on parentFragmentManager, whereas the sheets in
                // onKycItemSelected use the activity's supportFragmentManager.
                LegacyBottomSheetFragment(this, false).show(
                    this@KycFragment.parentFragmentManager, tag
                )
            }

        } else {
            onKycItemSelected(type)
        }
    }

    /**
     * Sets the item icon at the start of the button and a status icon at its end. As a side
     * effect, an approved revenue button, a pending proof-of-address button or a pending identity
     * button asks KycViewModel for its popup check. Because this runs on every emission of the
     * stored user, those checks can run more than once.
     */
    private fun styleActionButton(button: Button, status: KycItemStatus?, @DrawableRes startDrawable: Int) {
        val statusIcon = when (status) {
            KycItemStatus.APPROVED -> {
                if (button.id == R.id.revenueSourceButton) {
                    statusViewModel.launch { statusViewModel.revenuePopupCheck() }
                }
                R.drawable.icon_kyc_approved_medium
            }
            KycItemStatus.PENDING -> {
                if (button.id == R.id.poaButton) {
                    statusViewModel.launch { statusViewModel.poaPopupCheck() }
                }
                if (button.id == R.id.idVerificationButton) {
                    statusViewModel.launch { statusViewModel.showIdVerificationPopup() }
                }
                R.drawable.icon_kyc_pending_medium
            }
            KycItemStatus.REJECTED -> R.drawable.icon_kyc_rejected_medium
            // A missing item and an unstarted item look the same, showing the plain arrow.
            KycItemStatus.UNSTARTED, null -> R.drawable.ic_back_right
        }
        // The top and bottom drawables are cleared, so only the start and end icons remain.
        button.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), startDrawable),
            null,
            ContextCompat.getDrawable(requireContext(), statusIcon),
            null
        )
    }

    /**
     * Refreshes KYC on the IO dispatcher and returns a verification URL, or null after showing an
     * error snackbar. For an UNSTARTED, PENDING or APPROVED identity verification, it returns the
     * URL that already exists. For REJECTED or a null status, it starts a new verification; for
     * example, REJECTED goes to the else branch and returns the URL from that new response.
     */
    suspend fun fetchKycUrl(): String? {
        val response = withContext(Dispatchers.IO) { viewModel.meRepository.refreshKyc() }
        val kyc = response.data
        if (kyc == null) {
            showErrorSnackbar(response, view)
            return null
        }
        return when (kyc.identityVerification?.status) {
            KycItemStatus.UNSTARTED, KycItemStatus.PENDING, KycItemStatus.APPROVED -> {
                val url = kyc.identityVerification?.url
                if (url == null) {
                    showErrorSnackbar(response, view)
                    return null
                }
                return url
            }
            else -> {
                // Runs in the caller's coroutine context, unlike refreshKyc above, which is
                // wrapped in withContext(Dispatchers.IO).
                val idUrlResponse = statusViewModel.kycRepository.startIdentityVerification("kard://kyc")
                // When the new verification returns no data, the errors from both responses are
                // shown and null is returned.
                idUrlResponse.data ?: run {
                    showErrorSnackbar(idUrlResponse, view)
                    showErrorSnackbar(response, view)
                    null
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_kyc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All listeners and observers are registered only when the binding is available.
        binding?.let { binding ->

            binding.header.setOnBackClickListener { closeSelf() }

            binding.revenueSourceButton.setOnClickListener {
                showRejectionOrAction(KycItemType.REVENUE)
            }

            binding.idVerificationButton.setOnClickListener {
                showRejectionOrAction(KycItemType.IDENTITY)
            }

            binding.poaButton.setOnClickListener {
                showRejectionOrAction(KycItemType.POA)
            }

            // Opens the WhyKycFragment content inside a bottom sheet on parentFragmentManager.
            binding.actionButton.setSafeOnClickListener {
                with(WhyKycFragment()) {
                    LegacyBottomSheetFragment(this).show(this@KycFragment.parentFragmentManager, tag)
                }
            }

            // Runs on every emission of the stored user; a null user gives null statuses for all
            // three items, and each button then shows the arrow icon.
            viewModel.storageLiveData.observe(viewLifecycleOwner) { user ->
                val idStatus = user?.kyc?.identityVerification?.status
                val poaStatus = user?.kyc?.proofOfAddress?.status
                val rsStatus = user?.kyc?.fundsOrigin?.status

                if (user?.isAdult() == true) {
                    binding.subtitleText.setText(R.string.kyc_menu_adult)
                }

                // The message is visible only for adults whose deadline is 1 to 31 days away: 10
                // days shows it, while 0 or 40 days hides it.
                val kycDeadLine = DateUtils.getDaysFromToday(user?.kyc?.deadline, true)
                binding.tvMessage.visibility = if ((user?.isAdult() == true) && kycDeadLine in 1..31) View.VISIBLE else View.GONE


                // The text is filled for every adult, even when the message is hidden, with the
                // day count formatted into the HTML string.
                if (user?.isAdult() == true) {
                    binding.tvMessage.text = Html.fromHtml(
                        String.format(getString(R.string.kyc_menu_message_adult), kycDeadLine)
                    )
                }
                styleActionButton(binding.revenueSourceButton, rsStatus, R.drawable.ic_kyc_income)
                styleActionButton(binding.poaButton, poaStatus, R.drawable.ic_kyc_poa)
                styleActionButton(binding.idVerificationButton, idStatus, R.drawable.ic_kyc_id)

                // The list is ordered identity, proof of address, then income source; null
                // statuses fail the check below, so every item must be present.
                val statuses = listOf(idStatus, poaStatus, rsStatus)
                // Example: a first emission of UNSTARTED, null and null sets the flag; a later
                // emission of PENDING, APPROVED and PENDING passes, clears the flag and shows the
                // rating dialog one second later. A REJECTED item keeps the flag set.
                if (allUnstarted) {
                    if (statuses.all {
                            it == KycItemStatus.PENDING || it == KycItemStatus.APPROVED
                        }) {
                        allUnstarted = false
                        // The one-second delay runs in the view lifecycle scope, so it is
                        // cancelled if the view is destroyed before it fires.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(1000)
                            requireActivity().openRatingDialog()
                        }
                    }
                } else {
                    allUnstarted = statuses.any {
                        it == KycItemStatus.UNSTARTED
                    }
                }
            }

            // Forces a refresh every time the view is created, so the observer above receives
            // fresh statuses.
            viewModel.refreshInBackground(forceUpdate = true)
            statusViewModel.errorEvents.observeFlow(viewLifecycleOwner) { event ->
                val errors = event.take() ?: return@observeFlow
                if (errors.isEmpty()) return@observeFlow
                showErrorSnackbar(ResponseWrapper(errors = errors), view)
                viewModel.refreshInBackground(forceUpdate = true)
            }
            statusViewModel.popupEvents.observeFlow(viewLifecycleOwner) { event ->
                val type = event.take() ?: return@observeFlow
                // All three popups are non-cancelable dialogs, and each picks the adult string
                // variant when the current user is an adult.
                val isAdult = viewModel.me?.isAdult() == true
                when (type) {
                    PopupType.REVENUE -> {
                        TopUpSuccessDialog(requireContext()).apply {
                            cancelable = false
                            messageView.text = getString(
                                if (isAdult) {
                                    R.string.kyc_new_revenue_popup_title_child_adult
                                } else {
                                    R.string.kyc_new_revenue_popup_title
                                }
                            )
                            setCtaClickListener(null)
                        }.create().show()
                    }
                    PopupType.POA -> {
                        TopUpSuccessDialog(requireContext()).apply {
                            cancelable = false
                            messageView.text = getString(
                                if (isAdult) {
                                    R.string.kyc_new_poa_popup_title_child_adult
                                } else {
                                    R.string.kyc_new_poa_popup_title
                                }
                            )
                            setCtaClickListener(null)
                        }.create().show()
                    }
                    PopupType.ID_VERIFICATION -> {
                        TopUpSuccessDialog(requireContext()).apply {
                            cancelable = false
                            messageView.text = getString(
                                if (isAdult) {
                                    R.string.kyc_new_id_verifcation_popup_title_child_adult
                                } else {
                                    R.string.kyc_new_id_verifcation_popup_title
                                }
                            )
                            setCtaClickListener(null)
                        }.create().show()
                    }
                }

            }
        }
    }

    companion object
}
