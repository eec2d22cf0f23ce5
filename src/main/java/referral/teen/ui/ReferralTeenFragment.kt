/*
 * Renders a teen's referral screen and carries out the navigation, sharing and dialog events its
 * view model produces. onViewCreated draws each stateLiveData step into the view binding, and
 * handleEffect maps each ReferralEvent to an activity, share sheet or info dialog. Events reach
 * handleEffect through eventLiveData and StateObserver, and the info menu item also calls it
 * directly. The invite-friend and parent buttons run ReferralStateLoader, which picks the event.
 * The result launcher registered in onCreate calls loadReferralData when the parent-invitation
 * flow returns.
 */
package referral.teen.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentReferralTeenBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.FlowType
import app.extensions.setSafeOnClickListener
import app.extensions.shareText
import app.extensions.stylePositiveSnackbar
import app.ui.text3.setOnSafeClickListener
import app.ui2.viewBinding
import app.util.copyToClipboard
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.ShareInviteHelper
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import referral.ui.InviteAdapter
import app.di2.observeEvents

class ReferralTeenFragment : BaseCoroutineFragment(R.layout.fragment_referral_teen) {

    /**
     * Injected lazily through Koin; every ReferralStateLoader built on a click receives this same
     * instance.
     */
    val viewModel by inject<TeenReferralViewModel>()
    /**
     * One adapter per fragment instance: it is attached to rvReferrer in onViewCreated and given
     * new lists on each ReferralsStep.
     */
    private val referrerAdapter = InviteAdapter()
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inviteParentResult: ActivityResultLauncher<Intent>

    companion object

    /**
     * Nullable, so every use below goes through a safe call, and view updates are skipped while it
     * is null.
     */
    private val binding: FragmentReferralTeenBinding? by viewBinding(FragmentReferralTeenBinding::bind)

    fun handleEffect(effect: TeenReferralViewModel.ReferralEvent) {
        when (effect) {
            TeenReferralViewModel.ReferralEvent.CloseReferral -> {
                // The dialog is shown on the activity's fragment manager, not this fragment's
                // child manager.
                ReferralTeenInfoFragment().show(requireActivity().supportFragmentManager, "")
            }

            TeenReferralViewModel.ReferralEvent.OpenParentInvite -> {
                val intent = Intent(requireContext(), ReferralParentSeeMoreActivity::class.java)
                startActivity(intent)
            }

            is TeenReferralViewModel.ReferralEvent.OpenReferralLink -> {
                // The pending amount and the link fill the string's placeholders in that order.
                val msg = getString(
                    R.string.referral_pending_parent_kyc_sms, effect.pendingAmount, effect.url
                )
                val activity = requireActivity()
                activity.shareText(msg)
            }

            is TeenReferralViewModel.ReferralEvent.ShareReferralEvent -> {
                val code = effect.code
                // The invite template is set on the shared AppsFlyer instance before the generator
                // is built, so the generated URL uses it.
                AppsFlyerLib.getInstance().setAppInviteOneLink("fneV")
                val shareLinkGenerator = ShareInviteHelper.generateInviteUrl(requireContext())
                // The two parameters pair up by position, so code AB12 yields screen=onboarding,
                // userType=TEEN, referralCode=AB12.
                shareLinkGenerator.addParameter("deep_link_value", "screen|userType|referralCode")
                shareLinkGenerator.addParameter("deep_link_sub1", "onboarding|TEEN|$code")
                // The link arrives asynchronously in this listener, which also gets the referral
                // amount to build the share text.
                val listener =
                    PromoLinkShareListener(this@ReferralTeenFragment, effect.referralAmount)
                shareLinkGenerator.generateLink(requireContext(), listener)
            }

            is TeenReferralViewModel.ReferralEvent.OpenChildReferral -> {
                val intentNotification = HomeFlowActivity.createIntent(
                    requireContext(),
                    FlowType.CHILDHOME_PARENT_INVITATION,
                    effect.childId
                )
                // This goes through inviteParentResult so the result callback runs; the launcher
                // must already be registered from onCreate.
                inviteParentResult.launch(intentNotification)
            }

            TeenReferralViewModel.ReferralEvent.OpenReferralTerms -> {
                // Started without a result callback, so returning from this flow does not reload
                // referral data.
                val intent = HomeFlowActivity.createIntent(
                    requireContext(), FlowType.CHILDHOME_TEEN_EXPLANATION
                )
                startActivity(intent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_referral_teen, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Calls handleEffect directly with CloseReferral, bypassing the view model.
            R.id.info -> {
                handleEffect(TeenReferralViewModel.ReferralEvent.CloseReferral)
                true
            }

            android.R.id.home -> {
                // The toolbar home button behaves like the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed in onCreate with the fragment as owner, so this is registered once per fragment
        // creation rather than once per view.
        viewModel.eventLiveData.observeEvents(this, StateObserver(this))
        // Registering here runs once per fragment creation; the launcher has to exist before any
        // OpenChildReferral event launches it.
        inviteParentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.loadReferralData() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed and is
        // added again for each new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { stateRef ->
            when (val state = stateRef.step) {
                // The initial step leaves the screen as laid out.
                TeenReferralViewModel.ReferralStep.InitialStep -> Unit
                is TeenReferralViewModel.ReferralStep.CodeStep -> {
                    val code = state.code
                    // The code is copied under the share-code label, and the snackbar is shown
                    // only while the binding exists.
                    copyToClipboard(
                        requireContext(),
                        getString(R.string.referral_share_code), code
                    )
                    binding?.root?.let {
                        val snackbar =
                            Snackbar.make(it, getString(R.string.copy_pasteboard), Snackbar.LENGTH_SHORT)
                        snackbar.stylePositiveSnackbar()
                        snackbar.show()
                    }
                }

                is TeenReferralViewModel.ReferralStep.ReferralsStep -> {
                    // The list is submitted before the binding check, so the adapter updates even
                    // without a view.
                    referrerAdapter.submitList(state.referrals)
                    binding?.run {
                        tvTitle.text = getString(R.string.referral_teen_title, state.referrerAmount)
                        tvCodeValue.text = state.code
                        // The same pendingCredit fills two fields, and only one of them is
                        // visible: the parent one when canInviteParent is true, the other when it
                        // is false.
                        tvPendingAmount.text =
                            getString(R.string.euro_value_int, state.pendingCredit)
                        tvValidatedAmount.text =
                            getString(R.string.euro_value_int, state.totalCredit)
                        tvPendingAmountParent.text =
                            getString(R.string.euro_value_int, state.pendingCredit)
                        val amountSpec = state.text
                        // Text holds resource ids, so the message and button label are resolved
                        // here.
                        tvParentInfo.setText(amountSpec.content)
                        btnParent.text = getString(amountSpec.cta)
                        // isParent is simply the negation of canInviteParent, so the validated and
                        // pending layouts show exactly when the parent-pending layout is hidden.
                        val isParent = state.canInviteParent.not()
                        layoutValidated.isVisible = isParent
                        layoutPending.isVisible = isParent
                        layoutPendingParent.isVisible = state.canInviteParent
                    }
                }
            }
        }
        binding?.run {
            rvReferrer.adapter = referrerAdapter
            // Both the see-all button and the invitations row lead to the same parent-invite
            // screen.
            btnSeeAll.setSafeOnClickListener {
                viewModel.navigate(TeenReferralViewModel.ReferralEvent.OpenParentInvite)
            }
            llInvitationsLayoutClickTrigger.setOnSafeClickListener {
                viewModel.navigate(TeenReferralViewModel.ReferralEvent.OpenParentInvite)
            }
            btnInviteFriend.setSafeOnClickListener {
                // Runs in the fragment's lifecycleScope, so the loader is cancelled if the
                // fragment is destroyed mid-load.
                lifecycleScope.launch { ReferralStateLoader(viewModel).invoke() }
            }
            layoutCode.setSafeOnClickListener {
                // Tapping the code area leads to the info dialog, not a copy action.
                viewModel.navigate(TeenReferralViewModel.ReferralEvent.CloseReferral)
            }
            btnParent.setSafeOnClickListener {
                // Same loader as the invite-friend button; the account type and approval status
                // decide the destination.
                lifecycleScope.launch { ReferralStateLoader(viewModel).invoke() }
            }
        }
    }
}
