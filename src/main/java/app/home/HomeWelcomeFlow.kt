/*
 * Decides which startup prompt the home screen shows, checking in order: app update, cancelled
 * subscription, closing legacy plan, one-time welcome, birthday, then two more view model checks.
 * Steps that handle the case return early, and the view model is marked ready only when none of
 * them does.
 */
package app.home

import app.extensions2.getPhysicalCard
import app.extensions2.isBirthdayToday
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeViewModel
import eu.ralnovik.android.home.HomeViewModel.HomeEffect

internal class HomeWelcomeFlow(
  private val viewModel: HomeViewModel,
) : suspend () -> Unit {

  // Shows at most one startup prompt: stops at the first step that displays something.
  override suspend fun invoke() {
    if (viewModel.checkAppUpdate()) return
    if (viewModel.hasCancelledSubscription()) return
    if (viewModel.meRepository.me?.legacyPlanClosingAt != null) {
      viewModel.emit(HomeEffect.DisplayCouponDismissed)
      return
    }
    // The reward counts only if it is available, activated and has formatted text.
    val rewardInfos = viewModel.rewardInfosUseCase
    val isEligibleReward = rewardInfos.getRewardInfo().isRewardAvailable &&
      rewardInfos.getRewardInfo().isRewardActivated &&
      rewardInfos.getRewardInfo().formattedReward != null
    val hasNoPhysicalCard = viewModel.meRepository.me?.getPhysicalCard() == null

    if (!viewModel.applicationStorage.wasWelcomeDisplayed) {

      // The reward subtitle wins over the missing-card subtitle; 0 is reached only when neither
      // holds, and then no dialog is emitted.
      val subtitleRes = when {
        isEligibleReward -> R.string.welcome_dialog_subtitle_reward
        hasNoPhysicalCard -> R.string.welcome_dialog_subtitle
        else -> 0
      }
      if (isEligibleReward || hasNoPhysicalCard) {
        viewModel.emit(HomeEffect.DisplayWelcomeDialog(subtitleRes, rewardInfos.getRewardInfo().formattedReward.orEmpty()))
      }
      // The flag is set even when no dialog was shown, so the welcome step runs once and later
      // runs fall through to the birthday check.
      viewModel.applicationStorage.wasWelcomeDisplayed = true
      return
    }
    val isTodayBirthday = viewModel.meRepository.me?.profile?.isBirthdayToday() ?: false
    val age = viewModel.meRepository.me?.profile?.age ?: 0
    val name = viewModel.meRepository.me?.profile?.firstName.orEmpty()
    // Keyed by age, so age 16 gives birthday16 and each age's dialog is shown at most once.
    val key = "birthday$age"
    if (isTodayBirthday && key !in viewModel.applicationStorage.teenBirthdaysDisplayed) {
      viewModel.emit(HomeEffect.DisplayBirthdayDialog(name, age))
      viewModel.applicationStorage.teenBirthdaysDisplayed = viewModel.applicationStorage.teenBirthdaysDisplayed + key
      return
    }
    if (viewModel.showLorviNiaModal()) return
    if (viewModel.handleRoundUpSavings()) return
    // Reached only when no earlier step returned.
    viewModel.isReady = true
  }
}
