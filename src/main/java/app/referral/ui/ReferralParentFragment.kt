/*
 * Drives the parent referral screen: a loading spinner, an overview with the promo code and either
 * a legacy share button or a credits panel, and a list of invitations. Every visible change comes
 * from the view model's state LiveData, whose step decides which layouts are shown and which
 * listeners are wired. Each listener and the result handler receives this fragment and calls back
 * into shareInviteLink, viewModel, tracker or startActivity. The view model and tracker are
 * injected, and the view model is reloaded on each resume.
 */
package app.referral.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import logging.Logger
import app.analytics.AnalyticsTracker
import app.binding.FragmentReferralParentBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.extensions.fromHtml
import app.extensions.shareText
import app.extensions2.formatMoney
import eu.ralnovik.android.R
import app.ui.text3.setOnSafeClickListener
import app.ui2.viewBinding
import referral.ui.InviteAdapter
import org.koin.android.ext.android.inject

class ReferralParentFragment : BaseCoroutineFragment() {
    companion object

    /**
     * The binding can be absent, so every use goes through binding?.run and simply skips the
     * update when there is none.
     */
    private val bindingDelegate = viewBinding<FragmentReferralParentBinding>(BindingFactory)
    val binding by bindingDelegate
    /**
     * Public so the listeners and the result handler can trigger refreshes through the fragment.
     */
    val viewModel by inject<ReferralOverviewViewModel>()
    /**
     * One adapter per fragment instance; it is reattached to the RecyclerView each time the view
     * is created.
     */
    val inviteAdapter = InviteAdapter()
    val tracker by inject<AnalyticsTracker>()

    private object BindingFactory : (View) -> FragmentReferralParentBinding {
        override fun invoke(view: View) = FragmentReferralParentBinding.bind(view)
    }

    /**
     * The two parameters pair up field by field. Code ABC gives the names
     * screen|userType|referralCode and the values onboarding|PARENT|ABC. amount only appears in
     * the share text.
     */
    fun shareInviteLink(code: String, amount: String) {
        AppsFlyerLib.getInstance().setAppInviteOneLink("ONELINK_TEMPLATE_ID")
        val linkGenerator = ShareInviteHelper.generateInviteUrl(requireContext())
        linkGenerator.addParameter("deep_link_value","screen|userType|referralCode")
        linkGenerator.addParameter("deep_link_sub1","onboarding|PARENT|$code")

        // The link is produced asynchronously; the callback returns early if the fragment has been
        // detached by the time it fires.
        linkGenerator.generateLink(requireContext(), object : LinkGenerator.ResponseListener {
            override fun onResponse(promoLink: String) {
                Logger.log("Invite Link $promoLink")
                if (!isAdded) return
                val activity = requireActivity()
                // The message resource takes amount and the generated link as its two format
                // arguments.
                val text = getString(R.string.referral_parent_share_promo_code, amount, promoLink)
                activity.shareText(text)
            }

            // On failure nothing is shared and nothing is shown to the user.
            override fun onResponseError(s: String) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflateView(R.layout.fragment_referral_parent, container)

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the story or see-more activities
        // close.
        viewModel.refreshMe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            rvInvitations.adapter = inviteAdapter
            ivHelpOverview.setOnClickListener(OpenStoryClickListener(this@ReferralParentFragment))
            // Gives a title while loading; the overview step may replace it with the paying title.
            tvTitleOverview.text = getString(R.string.referral_parent_overview_title_legacy)
        }

        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                is ReferralOverviewViewModel.ScreenStep.IdleStep -> {
                    // Idle shows only the spinner and hides both the overview and the invitations.
                    binding?.run {
                        progressBar.visibility = View.VISIBLE
                        clParentReferralOverview.visibility = View.GONE
                        clInvitationsLayout.visibility = View.GONE
                    }
                }
                is ReferralOverviewViewModel.ScreenStep.OverviewStep -> {
                    val data = step.data
                    binding?.run {
                        progressBar.visibility = View.GONE
                        clParentReferralOverview.visibility = View.VISIBLE
                        // An empty referrerAmount falls back to the legacy title. A value such as
                        // 10 is inserted into the paying title instead.
                        tvTitleOverview.text = if (data.referrerAmount.isNotEmpty()) {
                            getString(
                                R.string.referral_parent_overview_title_paying,
                                data.referrerAmount
                            )
                        } else {
                            getString(R.string.referral_parent_overview_title_legacy)
                        }

                        // The promo code is placed into an HTML string resource and then parsed,
                        // so the resource's markup styles the code.
                        val promoCodeText = String.fromHtml(getString(R.string.referral_parent_promo_code, data.promoCode))
                        tvReferralCodeOverview.text = promoCodeText
                        tvReferralCodeOverview.setOnSafeClickListener(ReferralCodeCopyAction(this@ReferralParentFragment, data))
                        // Legacy accounts show the code and hide credits and invitations. Their
                        // share button logs no analytics event.
                        if (data.isLegacyAccount) {
                            tvReferralCodeOverview.visibility = View.VISIBLE
                            clParentReferralOverviewCredits.visibility = View.GONE
                            clInvitationsLayout.visibility = View.GONE
                            btReferralActionOverview.setOnClickListener(ShareClickListener(this@ReferralParentFragment, data))
                        } else {
                            clParentReferralOverviewCredits.visibility = View.VISIBLE
                            // Non-legacy accounts see their received credit, formatted as money.
                            tvReferralTotalCreditReceive.text = data.receiveCredit.formatMoney()

                            val count = data.invitationSize
                            // A count of 0 hides the see-more text and attaches no see-more
                            // listeners. A count of 3 shows it and makes both the row and the text
                            // open the list.
                            tvSeeMore.visibility = if (count > 0) View.VISIBLE else View.GONE
                            if (count > 0) {
                                llInvitationsLayoutClickTrigger.setOnClickListener(
                                    SeeMoreClickListener(
                                        this@ReferralParentFragment
                                    )
                                )
                                tvSeeMore.setOnClickListener(
                                    SeeMoreClickListener(
                                        this@ReferralParentFragment
                                    )
                                )
                            }
                            // This variant logs an analytics event before sharing.
                            btReferralActionOverview.setOnClickListener(
                                ShareInviteClickListener(
                                    this@ReferralParentFragment,
                                    data
                                )
                            )
                        }
                    }
                }
                is ReferralOverviewViewModel.ScreenStep.UsersStep -> {
                    // The users step reveals the invitations list and hides the spinner, leaving
                    // the overview as it was.
                    val users = step.users
                    binding?.run {
                        progressBar.visibility = View.GONE
                        clInvitationsLayout.visibility = View.VISIBLE
                        // toMutableList hands the adapter a new list instance rather than the view
                        // model's own list.
                        inviteAdapter.submitList(users.toMutableList())
                    }
                }
            }
        }
    }
}
