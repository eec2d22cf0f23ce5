/*
 * Shows the parent's referral invitations as a refreshable, paginated list split into two
 * segments, or an empty view when there are none. The injected view model drives it: each state it
 * posts switches between the loading, empty and list views, and its share events go to a share
 * observer. Scrolling near the end asks the view model for the next page of the list being shown.
 * Segment taps, pull-to-refresh and back go to action classes that are handed this activity.
 */
package eu.ralnovik.android.referral.parent

import app.referral.ui.ParentReferralLoadAction
import app.referral.ui.ParentSeeMoreCloseAction
import app.referral.ui.ParentSegmentSelectAction
import app.referral.ui.ReferralRefreshListener
import app.referral.ui.ReferralShareObserver
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.dialogs.BaseActivity
import app.binding.RefreshableListBinding
import eu.ralnovik.android.R
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import invitations.InvitationsAdapter
import messages.ErrorPresenter
import messages.Message
import org.koin.android.ext.android.inject
import view.throttle.EndlessScrollListener

/**
 * Parent referral see more screen with paginated invitation list
 */
class ReferralParentSeeMoreActivity : BaseActivity(), InvitationsAdapter.Callbacks {

    val viewModel: ReferralParentSeeMoreViewModel by inject()
    private val invitationsAdapter = InvitationsAdapter(this)
    /**
     * Asks for the next page of whichever list is shown: isReferralInitiated is true while the
     * pending segment is selected, so the pending list pages then and the validated one otherwise.
     */
    private val paginationListener = object : EndlessScrollListener(2) {
        override fun onLoadMore() {
            viewModel.loadPage(viewModel.isReferralInitiated())
        }
    }
    lateinit var binding: RefreshableListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RefreshableListBinding.bind(
            layoutInflater.inflate(R.layout.activity_referral_parent_see_more, null, false)
        )

        setContentView(binding.rootLayout)

        // The loading step only turns the refresh spinner on, so the list or empty view shown
        // before stays visible underneath until the next step arrives.
        viewModel.stateLiveData.observe(this, Observer { state ->
            when (state.step) {
                is ReferralParentSeeMoreViewModel.SeeMoreStep.LoadingStep ->
                    binding.refreshLayout.isRefreshing = true
                is ReferralParentSeeMoreViewModel.SeeMoreStep.EmptyStep -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.clEmptyLayout.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                    binding.emptyText.text = getString(state.step.messageRes)
                    binding.button.setSafeOnClickListener { ParentReferralLoadAction(this)() }
                }
                is ReferralParentSeeMoreViewModel.SeeMoreStep.ListStep -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.clEmptyLayout.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                    // The left label takes its text and argument from rightTextRes and rightArg,
                    // while the right label is the pending text filled with the step's name.
                    binding.segmentedControl.setLeftText(getString(state.step.rightTextRes, state.step.rightArg))
                    binding.segmentedControl.setRightText(getString(R.string.referral_parent_invitation_pending, state.step.name))
                    // toMutableList gives the adapter a fresh mutable copy rather than the state's
                    // own list.
                    invitationsAdapter.submitItems(state.step.items.toMutableList())
                    // Pagination follows the step, and loading is cleared once a page has arrived
                    // so the next scroll to the end can request another.
                    paginationListener.enabled = state.step.paginationEnabled
                    paginationListener.loading = false
                }
            }
        })
        viewModel.eventLiveData.observeEvents(this, ReferralShareObserver(this))

        binding.header.setOnBackClickListener(ParentSeeMoreCloseAction(this))
        binding.list.adapter = invitationsAdapter
        binding.list.addOnScrollListener(paginationListener)
        binding.segmentedControl.setOnPositionChangeListener(ParentSegmentSelectAction(this))
        // The selected segment follows the view model's list: validated on the left, pending on the right.
        binding.segmentedControl.setCurrentPosition(if (viewModel.showPending) 1 else 0)
        binding.refreshLayout.setOnRefreshListener(ReferralRefreshListener(this))
    }

    override fun showError(
        messageRes: Int
    ) {
        ErrorPresenter().show(binding.rootLayout, Message.Content.Text(getString(messageRes)), this)
    }
}
