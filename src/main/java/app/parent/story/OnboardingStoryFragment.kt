/*
 * Shows an onboarding story sequence for the flow passed in the fragment arguments, driven by the
 * step the shared story view model publishes. onViewCreated reads the flow, subscribes to the
 * state, and then asks the view model to load stories for that flow id. Each step either does
 * nothing, shows an "accepted" dialog, or fills the story layout. Story actions open the Android
 * share chooser with invite text. Pressing continue or finishing the progress hands control to the
 * activity-scoped flow view model through validateFlow.
 */
package app.parent.story

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.address.OnboardingFlowViewModel
import app.dialog.ResponseDialog
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.di2.Flow
import app.di2.FlowType
import app.parent.story.OnboardingStoryViewModel.Step
import app.ui.LogoutClickListener
import app.ui2.viewBinding
import app.vault.SessionManager2
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentStoryBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OnboardingStoryFragment : BaseCoroutineFragment() {

  /**
   * Activity-scoped, so this fragment shares one instance with any other fragment of the same
   * activity that asks for this type.
   */
  private val viewModel by activityViewModel<OnboardingStoryViewModel>()

  private val referralViewModel by activityViewModel<OnboardingFlowViewModel>()

  private val sessionManager by inject<SessionManager2>()

  private val binding by viewBinding { FragmentStoryBinding.bind(it) }

  /**
   * Assigned in onViewCreated before the observer runs; the story actions and the progress
   * callback read it later.
   */
  private lateinit var flow: Flow


  private fun shareReferral(@StringRes inviteParentSmsTemplateRes: Int) {
    val inviteParentSmsTemplate = getString(inviteParentSmsTemplateRes)
    val content = String.format(inviteParentSmsTemplate)
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, content)
      type = "text/plain"
    }
    val shareIntent = Intent.createChooser(sendIntent, getText(R.string.title_referral))
    startActivity(shareIntent)
  }

  private fun shareInvite(name: String?, referralAmount: String) {
    val shareParentInviteTemplate = getString(R.string.search_invite_sms_content)
    // Placeholders are filled in order: first the name of the first story with a non-empty name,
    // which may be null, then the referral amount.
    val smsText = String.format(
        shareParentInviteTemplate,
        name,
        referralAmount,
    )
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, smsText)
      type = "text/plain"
    }
    val shareIntent = Intent.createChooser(sendIntent, getText(R.string.title_referral))
    startActivity(shareIntent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflateView(R.layout.fragment_story, container)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Without a flow argument the fragment returns before observing or loading, so the view stays
    // unfilled.
    flow = arguments?.getParcelable("flow") ?: return
    viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
      when (state.step) {
        Step.Idle -> {
        }
        Step.Loading -> {
          ResponseDialog(requireContext()).apply {

            cancelable = true

            icon.setImageResource(R.drawable.emoji_story_info)
            title.text = getString(R.string.onboarding_child_account_accepted_title)
            message.text = getString(R.string.onboarding_child_account_accepted_subtitle)
            ctaButton.text = getString(R.string.common_continue)
            // Continue always validates the waiting-parent-passcode flow, whatever flow arrived in
            // the arguments.
            setCtaClickListener {
              referralViewModel.validateFlow(
                  flow = Flow(id = FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE),
                  settingsMode = false,
              )
            }
          }.create().apply {
            // The story layout is hidden and the animation plays while the dialog is shown.
            binding?.layoutStory?.visibility = View.GONE
            binding?.lottie?.playAnimation()
            show()
          }
        }

        is Step.Ready -> { val state = state.step as Step.Ready
          // If the view binding is already gone, this update is dropped.
          val binding = binding ?: return@observe
          val stories = state.stories
          val name = stories.firstOrNull { it.name.isNotEmpty() }?.name

          // The first two stories share an invite that depends on the current flow
          if (flow.id == FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE) {
            // Both handled flows index stories 0 and 1, so they need at least two stories; any
            // other flow id keeps the stories' own actions.
            stories[0].action = { shareReferral(R.string.onboarding_invite_parent_sms) }
            stories[1].action = { shareInvite(name, state.referralAmount) }
          } else if (flow.id == FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT) {
            stories[0].action = { shareReferral(R.string.onboarding_invite_parent_sms_topup) }
            stories[1].action = { shareInvite(name, state.referralAmount) }
          }
          binding.layoutStory.apply {
            this.stories = stories

            if (state.showLogout) {
              // If the layout has no views yet, no close icon is shown, even when logout is
              // allowed.
              views?.let { kStoryMainLayout ->
                kStoryMainLayout.closeIcon.visibility = View.VISIBLE
                kStoryMainLayout.closeIcon.setOnClickListener(
                    LogoutClickListener {
                      sessionManager.logout()
                    },
                )
              }
            }

            // Runs once over state.durationMillis; when it finishes, the flow from the arguments
            // is passed to validateFlow.
            startProgress(
                duration = state.durationMillis,
                onFinish = { referralViewModel.validateFlow(flow, settingsMode = false) },
                loop = false,
            )
          }

        }
      }
    }
    // Called after the observer is registered, so every step the loader posts reaches it.
    viewModel.loadStories(flow.id)
  }

  companion object
}
