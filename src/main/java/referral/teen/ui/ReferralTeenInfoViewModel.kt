/*
 * Builds the three referral step items shown by ReferralTeenInfoFragment. On creation, a coroutine
 * fetches the referral code and the referrer reward in parallel. It turns them into text items and
 * publishes them through updateState as an InfosStep. Until then, the state holds an empty
 * InfosStep.
 */
package referral.teen.ui

import androidx.lifecycle.viewModelScope
import app.elledex.SimpleStepItem
import app.analytics.AnalyticsTracker
import app.cards.ChildNameFormatter
import app.constants.ConstantsRepository2
import app.referral.ReferralRepository
import app.ui.text.UiText
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

public class ReferralTeenInfoViewModel(
    private final val analyticsTracker: AnalyticsTracker,
    private final val constantsRepository: ConstantsRepository2,
    private final val meRepository: MeRepository2,
    private final val referralRepository: ReferralRepository,
) : StateViewModel<ReferralTeenInfoViewModel.State>() {
  private final val state: State = State()

  init {
    viewModelScope.launch {
      val infos: List<SimpleStepItem> = buildInfos();
      updateState { it.copy(step = Step.InfosStep(infos)) };
    }
  }

  public override fun createInitialState(): State {
    return state;
  }

  private suspend fun buildInfos(): List<SimpleStepItem> {
    // Both requests start at once and the awaits below join them, so the wait is about that of the
    // slower request.
    val referralJob = viewModelScope.async { referralRepository.fetchReferral() };
    val rewardAmountJob: Deferred<Money?> = viewModelScope.async {
      // Passes false to fetchConstants; a missing response, childReferral or referrerAmount yields
      // null.
      constantsRepository.fetchConstants(false).data?.childReferral?.referrerAmount
    };
    // Falls back to the code on the cached profile when the referral request has none
    val referralCode: String =
        referralJob.await()?.code ?: meRepository.getMe()?.referral?.code ?: "";
    val reward: Money? = rewardAmountJob.await();
    // Without a reward, the gift text uses 5; a referrerAmount whose value is 10 puts the string
    // "10" into the text.
    val rewardAmount: Int = reward?.value?.toInt() ?: 5;
    // The share and validation steps both receive the formatted referral code as their argument.
    val shareCode: UiText = UiText.ResourceText(R.string.referral_teen_info_share_code,
        ChildNameFormatter.format(referralCode));
    val profilValidation: UiText = UiText.ResourceText(R.string.referral_teen_info_profil_validation,
        ChildNameFormatter.format(referralCode));
    val referralGift: UiText = UiText.ResourceText(R.string.referral_teen_info_referral_gift,
        listOf(UiText.ResourceText.TextArg.DynamicStringArg(rewardAmount.toString())));
    // List order is display order: share code, profile validation, then gift, all with the same
    // icon background and text colors.
    return listOf(
        SimpleStepItem(R.drawable.emoji_share_code, iconBgColor = R.attr.kColor_backgroundSecondary_1,
            textColor = R.attr.kColor_textSecondary_1, text = shareCode),
        SimpleStepItem(R.drawable.emoji_profile_validation, iconBgColor = R.attr.kColor_backgroundSecondary_1,
            textColor = R.attr.kColor_textSecondary_1, text = profilValidation),
        SimpleStepItem(R.drawable.emoji_gift, iconBgColor = R.attr.kColor_backgroundSecondary_1,
            textColor = R.attr.kColor_textSecondary_1, text = referralGift));
  }

  public data class State(public final val step: ReferralTeenInfoViewModel.Step = Step.InfosStep(emptyList()))

  public sealed class Step {
    public class InfosStep(public final val infos: List<SimpleStepItem>) : ReferralTeenInfoViewModel.Step()
  }
}
