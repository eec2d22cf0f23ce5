/*
 * Builds the content of the child onboarding story screen for one flow step and pushes it into the
 * view model's state. load records an analytics event for the step and reads the referral amount
 * from the constants repository. It then either switches the state to Loading or assembles story
 * cards and publishes them as Ready. The loader keeps no state of its own; it works through the
 * repositories and the updateState function reached through the view model it was given.
 */
package app.parent.story

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory
import app.di2.FlowType
import app.extensions2.formatMoney
import app.onboarding2.trackingName
import app.parent.story.OnboardingStoryViewModel.Step

/**
 * Each instance serves one FlowType step. Steps other than the two child-story waiting steps still
 * reach Ready, but with no cards, a zero duration and no logout.
 */
internal class StoryStepLoader(
  private val viewModel: OnboardingStoryViewModel,
  private val step: FlowType,
) {
  suspend fun load() {
    viewModel.analyticsManager.track(step.trackingName())
    val constants = viewModel.constantsRepository.fetchConstants(false).data
    // Falls back to a fixed amount when the constants carry no referral amount
    val amount = constants?.childReferral?.referrerAmount?.formatMoney() ?: "5€"
    // Loading is chosen only when both conditions hold: the user already has a bank account and
    // the step is the parent-passcode wait. For example, a user with a bank account on the
    // bank-account wait step still gets cards.
    val showLoading =
      viewModel.meRepository.getMe()?.bankAccount != null &&
      step == FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE
    if (showLoading) {
      viewModel.updateState { OnboardingStoryViewModel.State(Step.Loading) }
      // Returning here means this call emits no Ready state, so the screen stays on Loading.
      return
    }

    // Both known steps yield two cards: a waiting-parent card, then the same referral card. The
    // referral card puts the amount into its hint and both bold parameters, and uses an empty
    // referral code when the user has none.
    val items =
      when (step) {
        FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT ->
          mutableListOf(
            KStory.StoryItem(
              topImageResId = R.drawable.ic_logo_kard_transparent,
              titleResId = R.string.story_waiting_parent_hint,
              imageResId = R.drawable.ic_story_waiting_parent,
              messageResId = R.string.story_waiting_parent_topup_title,
              data = R.string.story_waiting_parent_topup_message,
              ctaText = R.string.story_waiting_parent_cta,
              messageColorResId = R.color.dark_purple_8,
              ctaBackgroundResId = R.color.secondary_purple,
            ),
            KStory.StoryItem(
              topImageResId = R.drawable.ic_logo_kard_transparent,
              titleResId = R.string.story_referral_code_hint,
              imageResId = R.drawable.illustration_story_referral_code,
              messageResId = R.string.story_referral_code_title,
              data = R.string.story_referral_code_message,
              ctaText = R.string.story_referral_code_cta,
              messageColorResId = R.color.midnight_blue,
              ctaBackgroundResId = R.color.secondary_blue,
              hintBold = amount,
              referralCode = viewModel.meRepository.getMe()?.referralCode ?: "",
              bold1Parameter = amount,
              bold2Parameter = amount,
            ),
          )
        FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE -> {
          // An empty string is used when there is no primary membership or phone number, so the
          // card's bold hint is then blank.
          val parentPhoneNumber =
            viewModel.meRepository.getPrimaryMembership()?.member?.phoneNumber ?: ""
          mutableListOf(
            KStory.StoryItem(
              topImageResId = R.drawable.ic_logo_kard_transparent,
              titleResId = R.string.story_waiting_parent_hint,
              imageResId = R.drawable.ic_story_waiting_parent,
              messageResId = R.string.story_waiting_parent_title,
              data = R.string.story_waiting_parent_message,
              ctaText = R.string.story_waiting_parent_cta,
              messageColorResId = R.color.dark_purple_8,
              ctaBackgroundResId = R.color.secondary_purple,
              hintBold = parentPhoneNumber,
            ),
            KStory.StoryItem(
              topImageResId = R.drawable.ic_logo_kard_transparent,
              titleResId = R.string.story_referral_code_hint,
              imageResId = R.drawable.illustration_story_referral_code,
              messageResId = R.string.story_referral_code_title,
              data = R.string.story_referral_code_message,
              ctaText = R.string.story_referral_code_cta,
              messageColorResId = R.color.midnight_blue,
              ctaBackgroundResId = R.color.secondary_blue,
              hintBold = amount,
              referralCode = viewModel.meRepository.getMe()?.referralCode ?: "",
              bold1Parameter = amount,
              bold2Parameter = amount,
            ),
          )
        }
        else -> mutableListOf()
      }

    viewModel.updateState {
      OnboardingStoryViewModel.State(
        Step.Ready(
          stories = items,
          referralAmount = amount,
          durationMillis =
            when (step) {
              // Both story steps get a 5000 ms duration; any other step gets 0.
              FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT,
              FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE,
              -> 5000L
              else -> 0
            },
          showLogout =
            when (step) {
              FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT,
              FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE,
              -> true
              else -> false
            },
        ),
      )
    }
  }
}
