/*
 * Shows the confirmation screen for one onboarding flow step. It fills the title, subtitle, footer
 * and button text from the Flow stored in its arguments and from the account's memberships.
 * newInstance stores the Flow, and onViewCreated reads it back under the same key. The view
 * binding comes from InviteParentBinder. Tapping the button turns on a loading state and asks the
 * activity-scoped onboarding view model to validate the flow, and any emitted error turns the
 * loading state off again.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.binding.ActionButtonsBinding
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowRepository
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.extensions.fromHtml
import app.extensions.setSafeOnClickListener
import app.extensions2.canManageFamily
import app.ui2.viewBinding
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InviteParentFragment : BaseCoroutineFragment() {

    /**
     * Both view models are scoped to the activity, so their state is shared with the screens
     * around this step.
     */
    private val viewModel by activityViewModel<AccountViewModel>()
    private val onboardingViewModel by activityViewModel<OnboardingFlowViewModel>()
    private val binding: ActionButtonsBinding? by viewBinding(InviteParentBinder)

    private val session by inject<FlowRepository>()
    private val tracker by inject<AnalyticsTracker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_invite_parent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a Flow argument nothing is tracked or bound; newInstance is what supplies it.
        val flow = arguments?.getParcelable<Flow>("flow") ?: return
        // Logged before the account check, so the event is recorded even when no current account
        // is loaded.
        tracker.logEvent(flow.id.analyticsEvent())
        val me = viewModel.me ?: return
        // The flow's value is matched against membership member IDs to pick whose name to show.
        val memberId = flow.value
        val memberFirstName = viewModel.memberships.find { it.member?.id == memberId }
                ?.member?.profile?.firstName
        // Family managers see the matching (or most recently created) member's name, others their own
        val firstName = if (me.canManageFamily()) {
            // With no matching member, the membership with the greatest createdAt is used,
            // compared as strings with null treated as empty. An empty membership list gives an
            // empty name.
            memberFirstName
                    ?: viewModel.memberships.maxByOrNull { it.member?.createdAt ?: "" }?.member?.profile?.firstName.orEmpty()
        } else {
            me.profile?.firstName.orEmpty()
        }
        // Returning here skips all text and click setup, although the analytics event has already
        // been sent.
        val binding = binding ?: return
        // Flow types other than these four leave every text null.
        binding.primaryText.text = when (flow.id) {
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_CREATE_AND_ADD_CHILD -> {
                getString(R.string.onboarding_parent_child_account_created_title, firstName)
            }
            FlowType.KID_ACCOUNT_STEP_UNDERAGED_PARENT_EMAIL -> {
                getString(R.string.onboarding_child_invite_parent_title, firstName)
            }
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ACCEPT_CHILD -> {
                getString(R.string.onboarding_parent_child_account_created_title, firstName)
            }
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ADD_PARENT -> {
                getString(R.string.onboarding_parent_child_account_created_title, firstName)
            }
            else -> null
        }
        // Only the subtitle goes through fromHtml, so only these strings may carry HTML markup.
        binding.secondaryText.text = String.fromHtml(when (flow.id) {
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_CREATE_AND_ADD_CHILD -> {
                getString(R.string.onboarding_parent_child_account_created_subtitle, firstName)
            }
            FlowType.KID_ACCOUNT_STEP_UNDERAGED_PARENT_EMAIL -> {
                getString(R.string.onboarding_child_invite_parent_subtitle)
            }
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ACCEPT_CHILD -> {
                getString(R.string.onboarding_parent_accept_child_success_subtitle, firstName)
            }

            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ADD_PARENT -> {
                getString(R.string.onboarding_parent_add_child_success_subtitle)
            }

            else -> null
        })
        binding.footerText.text = when (flow.id) {
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_CREATE_AND_ADD_CHILD -> {
                getString(R.string.onboarding_parent_child_account_created_content)
            }
            FlowType.KID_ACCOUNT_STEP_UNDERAGED_PARENT_EMAIL -> {
                getString(R.string.onboarding_child_invite_parent_message)
            }
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ACCEPT_CHILD -> {
                getString(R.string.onboarding_parent_accept_child_success_message)
            }
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ADD_PARENT -> {
                getString(R.string.onboarding_parent_add_child_success_message)
            }
            else -> null
        }
        binding.button.text = when (flow.id) {
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_CREATE_AND_ADD_CHILD -> {
                getString(R.string.onboarding_parent_child_account_created_cta)
            }
            FlowType.KID_ACCOUNT_STEP_UNDERAGED_PARENT_EMAIL -> {
                getString(R.string.onboarding_child_invite_parent_cta)
            }
            // Accept-child and add-parent steps share the generic continue label.
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ACCEPT_CHILD,
            FlowType.PARENT_ACCOUNT_IDENTITY_STEP_ADD_PARENT -> {
                getString(R.string.common_continue)
            }
            else -> null
        }
        binding.button.setSafeOnClickListener {
            // Loading is shown before validation starts; it is cleared only by the error observer
            // below.
            binding.button.isLoading = true
            onboardingViewModel.validateFlow(flow, false)
        }
        // Any error emission resets the button. The observer is tied to the view lifecycle, so it
        // stops when the view is destroyed.
        onboardingViewModel.errorsLiveData.observe(viewLifecycleOwner) {
            binding.button.isLoading = false
        }
    }

    companion object {

        private val TAG = InviteParentFragment::class.java.simpleName

        /**
         * Reuses an existing arguments bundle if present and stores the flow under "flow", the key
         * onViewCreated reads.
         */
        fun newInstance(flow: Flow) = InviteParentFragment().apply {
            val extras = arguments ?: Bundle()
            extras.putParcelable("flow", flow)
            arguments = extras
        }
    }
}
