/*
 * Builds the state for the teen referral screen. On creation, and again on each event from the me
 * repository, it refreshes referral data and constants and reads the member, family and KYC
 * details. It then publishes a ReferralsStep with a referral list padded to five slots, the
 * parent-invite texts, the code, the credits and the referrer amount. The two coroutine helpers
 * use this view model's public repositories, analyticsManager, updateState and navigate directly.
 */
package referral.teen.ui

import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.extractErrorMessage
import app.extensions2.formatMoney
import app.extensions2.isKycApproved
import app.referral.ReferralRepository
import app.referral.ui.ReferralOverviewViewModel.ReferredPlaceHolder
import app.referral.ui.ReferralOverviewViewModel.ReferredUser

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.ObratroStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import referral.ui.InviteAdapter

import timber.log.Timber

class TeenReferralViewModel(
  val meRepository: MeRepository2,
  val referralRepository: ReferralRepository,
  val localConfig: AppConfig,
  val analyticsManager: AnalyticsTracker,
  val constantsRepository: ConstantsRepository2
) : StateViewModel<TeenReferralViewModel.State>() {
  /**
   * Set again on each load that returns referral data. It decides the parent texts, and it decides
   * whether approved KYC blocks inviting.
   */
  var isChildAccount: Boolean = false

  override fun createInitialState(): State = state

  val state = State()

  /**
   * Collecting meEvents reloads after each me event. The direct call below does the first load
   * without waiting for an event.
   */
  init {
    meRepository.meEvents.onEach {
      loadReferralData()
    }.launchIn(viewModelScope)
    loadReferralData()
  }

  /**
   * Each call launches its own coroutine, so overlapping loads can run at the same time and the
   * last updateState wins. A null response or null data publishes nothing.
   */
  fun loadReferralData() {
    viewModelScope.launch {
      val referralResponse = referralRepository.refreshReferral(false)
      val constantsResponse = constantsRepository.fetchConstants(false)
      val constantsEntity = constantsResponse.data
      // Reads referrerAmount, not the referralAmount that the share CTA uses, with the same "5€"
      // fallback.
      val referrerCredit = constantsEntity?.childReferral?.referrerAmount?.formatMoney() ?: "5€"
      referralResponse?.data?.let { data ->
        val me = meRepository.getMe()

        // With no me, an empty id is used, and it matches only a membership whose member id is
        // also empty.
        val memberId = me?.id ?: ""
        isChildAccount = meRepository.hasMember()

        // Counts as not approved when there is no primary membership, member or KYC record.
        var isKycApproved = meRepository.getPrimaryMembership()?.member?.kyc?.isKycApproved(true) ?: false

        val parentStatus = meRepository.getFamily()
          ?.memberships
          ?.find { it.member?.id == memberId }
          ?.status
        // A missing family, membership or status leaves this false.
        val isParentOnboardingOpen = parentStatus == ObratroStatus.APPROVED


        // Example: a pending credit of 3.0 on a child account with approved KYC gives false, and
        // the same credit on a non-child account gives true. A null or zero pending credit always
        // gives false.
        var canInvite = (data.pendingCredit?.value ?: 0.0) > 0 &&
          !(isChildAccount && isKycApproved)

        // An approved obratro status switches both texts from inviting the parent to asking
        // them to finish KYC.
        val parentInviteCta = if (isChildAccount && isParentOnboardingOpen)
          R.string.referral_teen_parent_kyc
        else
          R.string.referral_teen_invite_your_parent
        val parentInviteStepCta = if (isChildAccount && isParentOnboardingOpen)
          R.string.referral_teen_remind_parent_cta
        else
          R.string.referral_teen_invite_parent_cta

        val parentRequestState = TextSpec(
          parentInviteCta,
          parentInviteStepCta,
        )

        // A referral without an id uses its list index as id. The icon and colour follow
        // isValidated.
        val listItems = data.firstReferrals?.mapIndexed { idx, user ->
          ReferredUser(
            id = user.id ?: idx.toString(),
            displayName = user.displayName(),
            avatar = user.avatar?.url ?: "",
            referredUserStatusResId = if (user.isValidated) {
              R.drawable.ic_validate_green
            } else R.drawable.ic_clock_grey,
            referredUserStatusColorRes = if (user.isValidated) {
              R.attr.kColor_iconPositive
            } else R.attr.kColor_iconSecondary_1,
            referredUserStatusBgColorRes = R.attr.kColor_backgroundPurple_1
          )
        }?.toMutableList<InviteAdapter.ListItem>() ?: mutableListOf()

        // Pad the list with placeholders up to five slots
        if (listItems.size < 5) {
          // Example: two referrals add placeholders with indexes 2, 3 and 4. Five or more
          // referrals add none and are not cut down.
          val placeholders = (listItems.size until 5).map {
            ReferredPlaceHolder(it.toString(), isParent = false, index = it)
          }
          listItems.addAll(placeholders)
        }

        // toInt drops the fraction, so 12.9 becomes 12, and a missing credit becomes 0.
        updateState {
          State(
            ReferralStep.ReferralsStep(
              listItems,
              canInvite,
              parentRequestState,
              data.code ?: "",
              data.totalCredit?.value?.toInt() ?: 0,
              data.pendingCredit?.value?.toInt() ?: 0,
              referrerCredit,
            )
          )
        }
      }
      // Errors are only logged at debug level. Data in the same response has already produced a
      // state above.
      if (referralResponse?.errors != null) {
        val messages = referralResponse.extractErrorMessage()
        Timber.d(messages)
      }
    }
  }


  /**
   * InitialStep is the default before any load. CodeStep comes from the copy-code coroutine, and
   * ReferralsStep comes from loadReferralData.
   */
  sealed class ReferralStep {
    object InitialStep : ReferralStep()

    class CodeStep(val code: String) : ReferralStep()

    class ReferralsStep(
      val referrals: List<InviteAdapter.ListItem>,
      val canInviteParent: Boolean,
      val text: TextSpec,
      val code: String,
      val totalCredit: Int,
      val pendingCredit: Int,
      val referrerAmount: String,
    ) : ReferralStep()
  }

  data class State(
    val step: ReferralStep = ReferralStep.InitialStep
  )

  /**
   * One-shot events passed to navigate. The CTA coroutine sends ShareReferralEvent with the code
   * and the formatted amount.
   */
  sealed class ReferralEvent : StateViewModel.UiEvent {
    class ShareReferralEvent(val code: String, val referralAmount: String) : ReferralEvent()

    class OpenChildReferral(val childId: String) : ReferralEvent()

    class OpenReferralLink(val url: String, val pendingAmount: String): ReferralEvent()

    object OpenParentInvite: ReferralEvent()

    object OpenReferralTerms : ReferralEvent()

    object CloseReferral : ReferralEvent()
  }
}
