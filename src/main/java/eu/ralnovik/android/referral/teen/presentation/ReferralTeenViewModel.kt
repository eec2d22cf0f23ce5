/*
 * Builds the teen referral screen state, showing either pending or validated invitations depending
 * on `showingPending`. The `init` block combines the repository's parent and teen referral flows;
 * each emission maps invitation nodes through `createInvitationItem` and publishes a `State`
 * holding a step (idle, empty or list), both counts and a singular or plural label. `refresh`
 * first shows `IdleStep`, then launches `LoadReferralPageLambda` with the current flag and this
 * ViewModel, and later flow emissions replace the idle step. The page-info fields are overwritten
 * on every combined emission.
 */
package eu.ralnovik.android.referral.teen.presentation

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.referral.ReferralRepository
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.PageInfo
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel
import eu.ralnovik.android.referral.teen.data.ReferralUser
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import referral.teen.ui.LoadReferralPageLambda
import referral.ui.ReferralInvitations
import java.util.UUID

class ReferralTeenViewModel(
    private val referralRepository: ReferralRepository,
    private val analyticsManager: AnalyticsTracker,
    private val constantsRepository: ConstantsRepository
) : StateViewModel<ReferralTeenViewModel.State>() {

    /**
     * Set from the parent flow's pending page on each emission, while `validatedPageInfo` comes
     * from the teen flow's validated page; both stay null until the first combined emission.
     */
    var pendingPageInfo: PageInfo? = null
    var validatedPageInfo: PageInfo? = null

    private val state = State()

    /**
     * Chooses which list each emission builds and what `refresh` passes on; it starts true, so the
     * first load shows pending invitations.
     */
    var showingPending: Boolean = true

    init {
        // `combine` runs this block only after both flows have emitted once, then again whenever
        // either emits, always pairing the latest value of each.
        combine(referralRepository.referralState, referralRepository.teenReferralState) { parentRefferal, teenReferral ->
            pendingPageInfo = parentRefferal?.data?.pending?.pageInfo
            validatedPageInfo = teenReferral?.data?.validated?.pageInfo
            // The counts come from `fetchReferral()`, not from the two flow values, so they can
            // differ from the nodes listed below.
            val referralData = referralRepository.fetchReferral()

            // Missing data counts as 0, which the state later shows as the string "0".
            val pendingCount = referralData?.pending?.totalCount ?: 0
            val validatedCount = referralData?.validated?.totalCount ?: 0

            val teenReferralData = teenReferral?.data
            val parentReferralData = parentRefferal?.data

            // Each emission launches its own coroutine, and earlier ones are not cancelled, so
            // whichever finishes last sets the state.
            viewModelScope.launch {

                // The constants are only read in the validated branch.
                val constants = constantsRepository.fetchConstants(false).data
                // Only counts above 1 use the plural text: 2 gives plural, while 0 and 1 give the
                // single form.
                val validatedText =
                    if (validatedCount > 1) R.string.referral_parent_invitation_validate_plurals else R.string.referral_parent_invitation_validate_single

                // The flag is read when this coroutine runs, not when the emission arrived.
                if (showingPending) {
                    // Pending items come from the parent referral data and always pass `true` as
                    // `checkSubscriptionForReferral`.
                    val pendingInvitations = parentReferralData?.let {
                        it.pending?.nodes?.map { node ->
                            createInvitationItem(
                                node, ReferralParentSeeMoreViewModel.InvitationStatus.PENDING, R.drawable.ic_clock_grey, R.attr.kColor_iconSecondary_1,
                                it.code, true
                            )
                        }
                    }

                    // A null list (no data or no nodes) and an empty list both give the empty step
                    // with the default pending title.
                    if (pendingInvitations.isNullOrEmpty()) {
                        updateState {
                            it.copy(
                                step = ReferralStep.EmptyStep(ReferralEmptyState()),
                                pendingCount = pendingCount.toString(),
                                validatedCount = validatedCount.toString(),
                                validatedText = validatedText
                            )
                        }
                    } else {
                        updateState {
                            it.copy(
                                step = ReferralStep.InvitationsStep(pendingInvitations),
                                pendingCount = pendingCount.toString(),
                                validatedCount = validatedCount.toString(),
                                validatedText = validatedText
                            )
                        }
                    }

                } else {

                    // This is false when the constants are null or the flag is null or false; only
                    // an explicit true enables it.
                    val checkSubscriptionForReferral = constants?.checkSubscriptionForReferral == true

                    // Validated items come from the teen referral data, with a green check and the
                    // positive colour.
                    val validatedInvitations = teenReferralData?.let {
                        it.validated?.nodes?.map { node ->
                            createInvitationItem(
                                node, ReferralParentSeeMoreViewModel.InvitationStatus.VALIDATE, R.drawable.ic_validate_green, R.attr.kColor_iconPositive,
                                it.code, checkSubscriptionForReferral
                            )
                        }
                    }

                    // The empty state here overrides the default title with the validated-specific
                    // text.
                    if (validatedInvitations.isNullOrEmpty()) {
                        updateState {
                            it.copy(
                                step = ReferralStep.EmptyStep(ReferralEmptyState(R.string.referral_teen_see_more_empty_validate_invitation_title)),
                                pendingCount = pendingCount.toString(),
                                validatedCount = validatedCount.toString(),
                                validatedText = validatedText
                            )
                        }
                    } else {
                        updateState {
                            it.copy(
                                step = ReferralStep.InvitationsStep(validatedInvitations),
                                pendingCount = pendingCount.toString(),
                                validatedCount = validatedCount.toString(),
                                validatedText = validatedText
                            )
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

        // Collection of the combined flow has already started, so the `IdleStep` set here is later
        // replaced by the next emission.
        refresh()
    }

    /**
     * Returns the instance built by the `state` property initializer, so every default comes from
     * `State()`.
     */
    override fun createInitialState(): State {
        return state
    }

    sealed class ReferralEvent : StateViewModel.UiEvent {
        class ShowCount(val count: Int) : ReferralEvent()
        class ShareReferral(val referralCode: String, val referralAmount: String) : ReferralEvent()
    }

    /**
     * The default title is the pending one; only the validated branch passes another.
     */
    data class ReferralEmptyState(
        @StringRes val title: Int = R.string.referral_teen_see_more_empty_pending_invitation_title
    )

    /**
     * `IdleStep` is set by `refresh` while loading, `EmptyStep` when a list has no items, and
     * `InvitationsStep` holds the mapped items.
     */
    sealed class ReferralStep {
        class EmptyStep(val emptyState: ReferralEmptyState) : ReferralStep()
        class InvitationsStep(val invitations: List<ReferralInvitations.Invitation>) : ReferralStep()

        object IdleStep : ReferralStep()
    }

    /**
     * The counts are kept as display strings, and the defaults match an empty pending screen with
     * the singular label.
     */
    data class State(
        val step: ReferralStep = ReferralStep.EmptyStep(ReferralEmptyState()),
        val pendingCount: String = "0",
        val validatedCount: String = "0",
        @StringRes val validatedText: Int = R.string.referral_parent_invitation_validate_single
    )

    fun refresh() {

        /**
         * The flag is copied before launching so the lambda gets the value from this call, even if
         * `showingPending` changes afterwards.
         */
        val fetchPending = showingPending

        updateState {
            it.copy(step = ReferralStep.IdleStep)
        }

        viewModelScope.launch(block = LoadReferralPageLambda(fetchPending, this))
    }

    companion object {

        /**
         * Maps one `ReferralUser` to an `InvitationItem`. Each of the four progress checks (card,
         * KYC, top-up, subscription) yields a text, icon and colour-attribute triple, and only an
         * explicit `true` counts as done, so null and false give the same result.
         */
        fun createInvitationItem(
            referralUser: ReferralUser,
            invitationStatus: ReferralParentSeeMoreViewModel.InvitationStatus,
            statusIcon: Int,
            @AttrRes statusIconColor: Int,
            referralCode: String?,
            checkSubscriptionForReferral: Boolean
        ): ReferralParentSeeMoreViewModel.InvitationItem {
            with(referralUser) {

                // A user without an id gets a new random UUID on every call, so that item's id
                // changes between emissions.
                val invitationId = id ?: UUID.randomUUID().toString()
                // A null code or avatar URL becomes an empty string rather than null.
                val referralCode = referralCode ?: ""
                val name = displayName()
                val userAvatar = avatar?.url ?: ""
                val bindingDate = createdAt
                // `amount` stays null when `referrerAmount` is null.
                val amount = referrerAmount?.formatMoney()

                // Example: if `cardOrdered` is null, the result is the "to order" text, the grey
                // clock icon and `kColor_iconSecondary_1`; if it is true, the result is the
                // "ordered" text, the green check and `kColor_iconPositive`.
                val order1: Int =
                    if (cardOrdered == true) R.string.referral_teen_see_more_invitation_card_ordered else R.string.referral_teen_see_more_invitation_card_to_order
                val order2: Int =
                    if (cardOrdered == true) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
                val order3 =
                    if (cardOrdered == true) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

                val inscription1: Int =
                    if (isKycDone == true) R.string.referral_teen_see_more_invitation_inscription_done else R.string.referral_teen_see_more_invitation_inscription_to_complete
                val inscription2: Int =
                    if (isKycDone == true) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
                val inscription3 =
                    if (isKycDone == true) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

                val topup1: Int =
                    if (isTopupDone == true) R.string.referral_teen_see_more_invitation_topup_done else R.string.referral_teen_see_more_invitation_topup_to_complete
                val topup2: Int =
                    if (isTopupDone == true) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
                val topup3 =
                    if (isTopupDone == true) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

                val subscription1: Int =
                    if (paidForSubscriptionOnce == true) R.string.referral_teen_see_more_invitation_subscription_payed_done else R.string.referral_teen_see_more_invitation_subscription_payed_to_complete
                val subscription2: Int =
                    if (paidForSubscriptionOnce == true) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
                val subscription3 =
                    if (paidForSubscriptionOnce == true) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

                // The reminder and gift strings are the same for every item, and `isSubscibe`
                // simply passes the caller's flag through.
                return ReferralParentSeeMoreViewModel.InvitationItem(
                    id = invitationId,
                    referralCode = referralCode,
                    status = invitationStatus,
                    name = name,
                    userAvatar = userAvatar,
                    bindingDate = bindingDate,
                    referralAmount = amount,
                    isSubscibe = checkSubscriptionForReferral,
                    statusIcon = statusIcon,
                    colorIcon = statusIconColor,

                    order = order1,
                    order_correction = order2,
                    order_correction_color = order3,


                    inscription = inscription1,
                    inscription_correction = inscription2,
                    inscription_correction_color = inscription3,


                    topup = topup1,
                    topup_correction = topup2,
                    topup_correction_color = topup3,


                    subscription = subscription1,
                    subscription_correction = subscription2,
                    subscription_correction_color = subscription3,
                    teen_reminder = R.string.referral_teen_share_promo_code_reminder,
                    teen_received_gift = R.string.referral_teen_see_more_invitation_gift_receive

                )
            }
        }
    }
}
