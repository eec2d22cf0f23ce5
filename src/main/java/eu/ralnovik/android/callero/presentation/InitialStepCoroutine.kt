/*
 * Chooses the intro texts and images for the spending-limit screen according to the current user's
 * role. It publishes them as the Loaded step of SpendingLimitViewModel. fetchSpendingLimitConfig
 * calls it on viewModelScope. The body contains no suspending call, so the role checks and the
 * state update run in sequence on the caller's thread.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel.LimitInfo
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel.SpendingLimitStep
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel.State
import app.extensions2.isAdult
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.initialStep(viewModel: SpendingLimitViewModel) {
    viewModel.apply {
        val isParent = meRepository.canManageFamily()
        // If getMe returns null, the user counts as not adult and falls through to the teen texts.
        val isAdult = meRepository.getMe()?.isAdult() ?: false

        // Branches are checked top to bottom, so the family check wins. An adult who can manage
        // the family gets the parent texts, not the adult ones.
        val info = when {
            isParent -> LimitInfo(
                title = R.string.spendings_limit_kyc_parent_title,
                setLimitText = R.string.spendings_limit_kyc_parent_set_limit,
                setLimitImg = R.drawable.img_limit_adult,
                setOptionText = R.string.spendings_limit_kyc_parent_options,
                defaultLimitText = R.string.spendings_limit_kyc_parent_default_limit,
                maxSpendingText = R.string.spendings_limit_kyc_parent_settting,
                optionVisible = true
            )
            // An adult who cannot manage the family reuses the teen title but gets adult-specific
            // limit and option texts, with the option shown.
            isAdult -> LimitInfo(
                title = R.string.spendings_limit_kyc_teen_title,
                setLimitText = R.string.spendings_limit_kyc_adult_set_limit,
                setLimitImg = R.drawable.img_limit_adult,
                setOptionText = R.string.spendings_limit_kyc_adult_options,
                defaultLimitText = R.string.spendings_limit_kyc_adult_default_limit,
                maxSpendingText = R.string.spendings_limit_kyc_adult_setting,
                optionVisible = true
            )
            else -> LimitInfo(
                title = R.string.spendings_limit_kyc_teen_title,
                setLimitText = R.string.spendings_limit_kyc_teen_set_limit,
                setLimitImg = R.drawable.img_limit_teen,
                setOptionText = R.string.dummy,
                defaultLimitText = R.string.spendings_limit_kyc_teen_default_limit,
                maxSpendingText = R.string.spendings_limit_kyc_teen_setting,
                optionVisible = false
            )

        }
        // Replaces the whole State rather than copying it, so the Initial step is dropped for
        // Loaded.
        updateState {
            State(
                step = SpendingLimitStep.Loaded(info)
            )
        }



    }
}
