/*
 * Builds the see-more invitation list for either pending or validated referrals and pushes it into
 * the view model's state. The view model's showPending flag picks which Referral and which page
 * info are used. Each user node becomes a row through ReferralUserMapper. The result either
 * replaces the state with an empty step or appends the new rows to the rows already in a list
 * step. load is a suspend function and waits on the constants and me repositories before any
 * mapping.
 */
package eu.ralnovik.android.referral.parent

import eu.ralnovik.android.R
import eu.ralnovik.android.referral.teen.data.Referral

/**
 * count picks the singular or plural validate message and, like total, is shown only as text;
 * either referral may be null, which leads to the empty step when its branch is chosen.
 */
class ReferralSeeMoreLoader(
    private val viewModel: ReferralParentSeeMoreViewModel,
    private val count: Int,
    private val pendingReferral: Referral?,
    private val validatedReferral: Referral?,
    private val total: Int
) {

    suspend fun load() {
        val response = viewModel.constantsRepository.fetchConstants(false)
        // Example: count 1 gives the single message, count 2 or more gives the plural one, and
        // zero or a negative count also falls to the single one.
        val validateMessageRes = if (count > 1) R.string.referral_parent_invitation_validate_plurals else R.string.referral_parent_invitation_validate_single
        // The result affects only validated rows: true gives them the parent gift label, false the
        // teen one.
        val isParentFlow = viewModel.meRepository.canManageFamily()

        // Pending invitations always use the teen gift label; only validated ones depend on the parent flow
        val list: ArrayList<ReferralParentSeeMoreViewModel.InvitationItem>? = if (viewModel.showPending) {
            // A null referral, a null connection or null nodes all make list null; the validated
            // branch behaves the same way, and both end in the empty step below.
            pendingReferral?.let { pending ->
                pending.pending?.nodes?.mapTo(ArrayList()) { user ->
                    ReferralUserMapper.toInvitationItem(
                        user,
                        ReferralParentSeeMoreViewModel.InvitationStatus.PENDING,
                        R.drawable.ic_clock_grey,
                        R.attr.kColor_iconSecondary_1,
                        pending.code,
                        false
                    )
                }
            }
        } else {
            validatedReferral?.let { valid ->
                valid.validated?.nodes?.mapTo(ArrayList()) { user ->
                    ReferralUserMapper.toInvitationItem(
                        user,
                        ReferralParentSeeMoreViewModel.InvitationStatus.VALIDATE,
                        R.drawable.ic_validate_green,
                        R.attr.kColor_iconPositive,
                        valid.code,
                        isParentFlow
                    )
                }
            }
        }

        val emptyTitleRes = if (viewModel.showPending) {
            R.string.referral_parent_see_more_empty_pendind_invitation_title
        } else {
            R.string.referral_parent_see_more_empty_validate_invitation_title
        }

        // Null and empty lists are treated alike, and this branch builds a fresh state without
        // reading current, so rows shown before are dropped.
        if (list.isNullOrEmpty()) {
            viewModel.updateState {
                ReferralParentSeeMoreViewModel.SeeMoreState(
                    ReferralParentSeeMoreViewModel.SeeMoreStep.EmptyStep(
                        emptyTitleRes
                    )
                )
            }
        } else {
            // current is the state at update time; with 10 rows already in a ListStep and 10
            // loaded, the new step holds 20, while any other step starts from no rows.
            viewModel.updateState { current ->
                val pageInfo = if (viewModel.showPending) {
                    viewModel.pendingPageInfo
                } else {
                    viewModel.validatedPageInfo
                }

                // A missing page info counts as no next page.
                val hasNextPage = pageInfo?.hasNextPage == true

                // Total and count are passed as strings, so formatting them is left to the view. A
                // next page finds the list still shown (a refresh shows the loading step first) and
                // follows its rows.
                ReferralParentSeeMoreViewModel.SeeMoreState(
                    ReferralParentSeeMoreViewModel.SeeMoreStep.ListStep(
                        validateMessageRes,
                        total.toString(),
                        count.toString(),
                        (current.step as? ReferralParentSeeMoreViewModel.SeeMoreStep.ListStep)?.items.orEmpty() + list,
                        hasNextPage
                    )
                )
            }
        }
    }
}
