/*
 * Shows the list of referred users' invitations, with a two-sided segmented control that shows
 * pending and validated counts. It renders each state from the view model as one of three steps:
 * an empty message, the invitation list, or a refresh spinner. One-off view model events go to a
 * ReferralStateObserver. User input calls back into the view model: an item tap, a tab change,
 * pull-to-refresh or the action button. The view binding must be inflated before any observer or
 * listener touches the views.
 */
package eu.ralnovik.android.referral.teen.presentation

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseActivity
import app.binding.ScreenBinding
import eu.ralnovik.android.R
import events.observeEvent
import invitations.InvitationsAdapter
import kotlinx.coroutines.launch
import referral.teen.ui.ReferralStateObserver
import org.koin.android.ext.android.inject

/**
 * Activity screen showing the statistics of the referred users.
 *
 */
internal class ReferralTeenSeeMoreActivity : BaseActivity(), InvitationsAdapter.Listener {
    /** The view model delivering the referral data. */
    private val viewModel: ReferralTeenSeeMoreViewModel by inject()

    /** The adapter showing the list of invitations. */
    private val invitationsAdapter = InvitationsAdapter(listener = this)

    /**
     * Set in onCreate. Any access before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScreenBinding

    // region InvitationsAdapter.Listener
    /**
     * Item click handler.
     *
     * @param position Click position.
     */
    override fun onItemClicked(position: Int) {
        // The coroutine runs in the view model's scope, not the activity's, so its lifetime
        // follows the view model.
        viewModel.viewModelScope.launch { viewModel.emitInvitationTapEvent(index = position) }
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getStateLiveData().observe(this) {
            // The pending count is formatted into a fixed string resource, while the validated
            // label's resource id itself comes from the state.
            binding.segmentedControl.setLeftText(leftText = getString(R.string.referral_parent_invitation_pending, it.pendingCount))
            binding.segmentedControl.setRightText(rightText = getString(it.validatedText, it.validatedCount))
            when (val step = it.step) {
                is ReferralTeenSeeMoreViewModel.ReferralStep.EmptyStep -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.rvInvitations.isVisible = false
                    binding.layoutEmptyState.isVisible = true
                    // The empty-state title is a string resource supplied by the step.
                    binding.emptyText.setText(step.emptyState.title)
                }

                is ReferralTeenSeeMoreViewModel.ReferralStep.InvitationsStep -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.layoutEmptyState.isVisible = false
                    // The adapter receives a mutable copy of the step's list, not the list itself.
                    invitationsAdapter.setItems(items = step.invitations.toMutableList())
                    binding.rvInvitations.isVisible = true
                }

                // Only the spinner changes; the list and the empty-state views keep whatever
                // visibility the previous step left.
                ReferralTeenSeeMoreViewModel.ReferralStep.IdleStep -> {
                    binding.refreshLayout.isRefreshing = true
                }
            }
        }
        // Events are observed separately from state, so each one is handled by
        // ReferralStateObserver.
        viewModel.getEventLiveData().observeEvent(this, ReferralStateObserver(activity = this))
        binding.header.setOnBackClickListener { finish() }
        binding.rvInvitations.adapter = invitationsAdapter
        // initialTab is always 0 and is passed along with the newly selected position.
        binding.segmentedControl.setOnPositionChangeListener { position ->
            viewModel.onTabSelected(initialTab, position)
        }
        // The action button and pull-to-refresh both trigger the same data fetch.
        binding.actionButton.setSafeOnClickListener {
            viewModel.fetchReferralTeenSeeMoreData()
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.fetchReferralTeenSeeMoreData()
        }
    }

    companion object {
        /**
         * The starting tab index is 0.
         */
        private val initialTab = 0
    }

}
