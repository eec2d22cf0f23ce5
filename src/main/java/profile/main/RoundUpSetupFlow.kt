/*
 * Runs the round-up savings setup from the profile view model, toggling loadingState around the
 * work. Without forceRefresh it launches a coroutine that reads cached vaults and asks whether to
 * reset the existing round-up vault, then returns at once. With forceRefresh it reloads vaults: an
 * empty or missing list opens a creation sheet whose start button routes by bank account, feature
 * flag and teen status, while any vaults lead to vault selection. Navigation from click handlers
 * is launched in viewModelScope because those callbacks are not suspending.
 */
package profile.main

import androidx.lifecycle.viewModelScope
import app.feedback.DialogContent
import app.feedback.NoOpAction
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import kotlinx.coroutines.launch

internal suspend fun ProfileMainViewModel.roundUpSetupFlow(forceRefresh: Boolean) {
    loadingState.value = true
    if(forceRefresh.not()) {
        viewModelScope.launch {
            val existingVaults = vaultsRepository.fetchVaults(forceReload = false)
            // Picks the first vault flagged as round-up saving; null when the data is null or no
            // vault matches.
            val existingVaultRoundUp = existingVaults.data?.firstOrNull { it.isRoundUpSaving }

            feedbackManager.show(
                DialogContent.UiContent.System(
                    title = UiText.ResourceText(R.string.roundup_savings_disable_dialog_title),
                    subtitle = UiText.ResourceText(
                        R.string.roundup_savings_disable_dialog_subtitle,
                        listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(
                                existingVaultRoundUp?.name ?: ""
                            )
                        )
                    ),
                    verticalActionText = UiText.ResourceText(R.string.common_yes),
                    verticalActionOnClick = {
                        viewModelScope.launch {
                            // The continuation marks vaultWasRemovedHack so the view model can
                            // react once the reset screen finishes.
                            navigate(
                                ProfileMainViewModel.ProfileNavigationEvent.OpenVaultReset(
                                    vault = existingVaultRoundUp,
                                    continuation = { vaultWasRemovedHack = true }
                                )
                            )
                        }
                        it.dismiss()
                    },
                    horizontalActionText = UiText.ResourceText(R.string.common_cancel),
                    horizontalActionOnClick = CancelDismissListener
                )
            )
        }
        // Cleared right after launching, so the spinner does not wait for the fetch or the dialog.
        loadingState.value = false
        return
    }
    // forceReload true bypasses any cached vault list.
    val userVaults = vaultsRepository.fetchVaults(forceReload = true).data
    // A null result and an empty list both count as having no vaults.
    if (userVaults.isNullOrEmpty()) {
        feedbackManager.show(
            DialogContent.Standard.TwoButtonHorizontal(
                titleImageBackground = R.drawable.rounded_orange_dark,
                title = UiText.ResourceText(R.string.roundup_savings_create_sheet_title),
                subtitle = UiText.ResourceText(R.string.roundup_savings_create_sheet_subtitle),
                primaryText = UiText.ResourceText(R.string.common_start),
                primaryOnClick = {
                    viewModelScope.launch {
                        // Users with a bank account go to creation, subject to the feature flag;
                        // others branch on teen status.
                        if (meRepository.me()?.bankAccount != null) {
                            val constants = constantRepository.fetchConstants(forceReload = false)
                            // Only an explicit true enables creation; missing constants or flags
                            // count as disabled.
                            val accountCreationEnabled =
                                constants.data?.featureFlags?.accountCreationEnabled == true

                            if (accountCreationEnabled) {
                                navigate(ProfileMainViewModel.ProfileNavigationEvent.OpenVaultCreation)
                            } else {
                                feedbackManager.show(
                                    DialogContent.UiContent.OneChoice(
                                        R.drawable.illustration_warning,
                                        title = TextFactory.plainText("La création de coffre est momentanément indisponible"),
                                        subtitle = TextFactory.plainText("Nous t'invitons à réessayer plus tard."),
                                        primaryText = TextFactory.resourceTextNoArgs(R.string.common_understood),
                                        primaryOnClick = DismissAction
                                    )
                                )
                            }
                        } else if (meRepository.isTeen()) {
                            navigate(ProfileMainViewModel.ProfileNavigationEvent.OpenTeenExplanationOpenApp)
                        } else {
                            navigate(ProfileMainViewModel.ProfileNavigationEvent.OpenParentInvitation)
                        }
                        // Dismissal runs inside the coroutine, after the navigation or warning
                        // dialog has been issued.
                        it.dismiss()
                    }
                },
                secondaryText = UiText.ResourceText(R.string.common_later),
                secondaryOnClick = DismissDialogListener,
                onCancel = NoOpAction
            )
        )
    } else {
        // Any existing vault skips the creation sheet.
        navigate(ProfileMainViewModel.ProfileNavigationEvent.OpenVaultSelection)
    }

    // Reached once the sheet is shown or navigation is sent, not after the user responds.
    loadingState.value = false
}
