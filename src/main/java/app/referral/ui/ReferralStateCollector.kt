package app.referral.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

suspend fun collectReferralState(viewModel: ReferralOverviewViewModel) {
    var load: Job? = null
    // Reload the overview whenever the referral data or the current user changes
    viewModel.referralRepository.store
        .stateAlias
        .combine(viewModel.meRepository.storageFlow.filterNotNull()) { referral, user ->
            viewModel.updateState { it.copy() }
            // Every emission of either flow launches a new load and cancels the earlier one.
            load?.cancel()
            load = viewModel.viewModelScope.launch {
                LoadOverviewCoroutine(
                    me = user,
                    viewModel = viewModel,
                    referral = referral?.data
                )
            }
        }.collect()
}
