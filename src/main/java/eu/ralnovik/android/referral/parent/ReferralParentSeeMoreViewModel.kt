package eu.ralnovik.android.referral.parent

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.referral.ReferralRepository
import app.referral.ui.loadReferralPageInfo
import eu.ralnovik.android.data.models.PageInfo
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import referral.ui.ReferralItems

/**
 * The parent's invitations, pending or validated (the segment picks which), a page at a time.
 */
class ReferralParentSeeMoreViewModel(
    val analyticsTracker: AnalyticsTracker,
    val constantsRepository: ConstantsRepository2,
    val meRepository: MeRepository2,
    val referralRepository: ReferralRepository,
) : StateViewModel<ReferralParentSeeMoreViewModel.SeeMoreState>() {

    data class SeeMoreState(val step: SeeMoreStep = SeeMoreStep.LoadingStep)

    sealed class SeeMoreStep {
        object LoadingStep : SeeMoreStep()
        class EmptyStep(@StringRes val messageRes: Int) : SeeMoreStep()

        /**
         * [name] fills the pending segment's label and [rightArg] the other one's, whose text is
         * [rightTextRes].
         */
        class ListStep(
            @StringRes val rightTextRes: Int,
            val name: String,
            val rightArg: String,
            val items: List<InvitationItem>,
            val paginationEnabled: Boolean,
        ) : SeeMoreStep()
    }

    enum class InvitationStatus { PENDING, VALIDATE }

    /** One referred user, with the four steps of their account: card, sign-up, top-up, subscription. */
    data class InvitationItem(
        val id: String,
        val referralCode: String,
        val status: InvitationStatus,
        val displayName: String,
        val avatar: String,
        val createdAt: String?,
        val gain: String?,
        val isDescriptionExpanded: Boolean,
        @DrawableRes val statusIcon: Int,
        @AttrRes val statusIconTint: Int,
        @StringRes val cardStatus: Int,
        @DrawableRes val cardStatusIcon: Int,
        @AttrRes val cardStatusIconTint: Int,
        @StringRes val inscriptionStatus: Int,
        @DrawableRes val inscriptionIcon: Int,
        @AttrRes val inscriptionIconTint: Int,
        @StringRes val topupStatus: Int,
        @DrawableRes val topupIcon: Int,
        @AttrRes val topupIconTint: Int,
        @StringRes val paidStatus: Int,
        @DrawableRes val paidIcon: Int,
        @AttrRes val paidIconTint: Int,
        @StringRes val promoReminderText: Int,
        @StringRes val receiveGift: Int,
        val showSubscriptionPayed: Boolean = true,
    ) : ReferralItems.Item

    sealed class Event : StateViewModel.UiEvent {
        /** [promoCode] is the amount the share text offers; [referralCode] goes in the invite link. */
        class ShareReady(val promoCode: String, val referralCode: String) : Event()
    }

    /** The left segment shows the validated invitations, the other the pending ones. */
    var isLeftSelected = false
    val showPending: Boolean get() = !isLeftSelected

    var pendingPageInfo: PageInfo? = null
    var validatedPageInfo: PageInfo? = null

    override fun createInitialState() = SeeMoreState()

    init {
        refresh(isLeftSelected)
    }

    fun isReferralInitiated() = showPending

    fun refresh(withValidated: Boolean) {
        isLeftSelected = withValidated
        updateState(LoadingStepUpdate)
        viewModelScope.launch {
            val pending = referralRepository.loadReferral(null)
            val validated = referralRepository.loadTeenReferral(null)
            loadReferralPageInfo(this@ReferralParentSeeMoreViewModel, pending, validated)
        }
    }

    fun loadPage(isReferral: Boolean) {
        viewModelScope.launch { fetchPage(isReferral) }
    }

    fun postShareContent(event: Event) = sendEvent(event)

    /**
     * Switches only the step to loading and keeps every other state field through copy.
     */
    private object LoadingStepUpdate : (SeeMoreState) -> SeeMoreState {
        override fun invoke(current: SeeMoreState) = current.copy(
            step = SeeMoreStep.LoadingStep
        )
    }

    // A cursor is only passed when the selected list reports a next page
    private suspend fun fetchPage(isReferral: Boolean) {
        // The cursor is null when there is no page info or no next page, so the repository is
        // called without an after cursor.
        val afterCursor = if (isReferral) {
            pendingPageInfo?.takeIf { it.hasNextPage }?.endCursor
        } else {
            validatedPageInfo?.takeIf { it.hasNextPage }?.endCursor
        }
        // The cursor goes to the query that pages that list (Me_GetPendingReferral pages the pending
        // one), and the page it brings is shown after the rows already there.
        if (isReferral) {
            loadReferralPageInfo(this, referralRepository.loadTeenReferral(afterCursor), null)
        }
        else {
            loadReferralPageInfo(this, null, referralRepository.loadReferral(afterCursor))
        }
    }
}
