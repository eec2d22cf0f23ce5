/*
 * Stores paging cursors from two loads, fetches referral totals, then starts the see-more load.
 */
package app.referral.ui

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel
import eu.ralnovik.android.referral.parent.ReferralSeeMoreLoader
import eu.ralnovik.android.referral.teen.data.Referral
import kotlinx.coroutines.launch

suspend fun loadReferralPageInfo(
    viewModel: ReferralParentSeeMoreViewModel,
    firstLoad: ResponseWrapper<Referral>?,
    secondLoad: ResponseWrapper<Referral>?
) {
    // Pending paging comes from the first load, validated from the second; a null load leaves that
    // field null.
    viewModel.pendingPageInfo = firstLoad?.data?.pending?.pageInfo
    viewModel.validatedPageInfo = secondLoad?.data?.validated?.pageInfo
    val referral = viewModel.referralRepository.fetchReferral()
    // Missing referral or counts default to zero.
    val totalPending = referral?.pending?.totalCount ?: 0
    val totalCompleted = referral?.validated?.totalCount ?: 0
    // Launched rather than awaited, so this function returns before the load ends.
    viewModel.viewModelScope.launch {
        ReferralSeeMoreLoader(
            viewModel,
            totalCompleted,
            firstLoad?.data,
            secondLoad?.data,
            totalPending
        ).load()
    }
}
