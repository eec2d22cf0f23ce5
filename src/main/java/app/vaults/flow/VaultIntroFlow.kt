/*
 * Decides where the vault entry point leads. It shows an error dialog when the account-creation
 * flag is off, or the childhood flow when the user has no bank account. It goes straight to vaults
 * when the intro was already seen or vaults exist, and shows the intro screen otherwise. The
 * checks run in that order, and each one returns early. The intro-seen flag is stored in shared
 * preferences and mirrored in a cached field on the preferences object.
 */
package app.vaults.flow

import androidx.core.content.edit
import app.feedback.DialogContent
import app.ui.text3.TextFactory
import eu.ralnovik.android.R

class VaultIntroFlow(
    private val viewModel: VaultViewModel
) {
    suspend fun run() {
        // A missing constants payload or missing feature flags count as disabled.
        val isVaultFlowEnabled = viewModel.constantsRepository
            .fetchConstants(false).data?.featureFlags?.accountCreationEnabled == true
        if (!isVaultFlowEnabled) {
            viewModel.feedbackManager.offer(
                DialogContent.UiContent.OneChoice(
                    icon = R.drawable.img_error,
                    title = TextFactory.plainText("La création de coffre est momentanément indisponible"),
                    subtitle = TextFactory.plainText("Nous t'invitons à réessayer plus tard."),
                    button1Title = TextFactory.resourceTextNoArgs(R.string.common_understood),
                    button1Action = {
                        dismiss()
                    }
                )
            )
            return
        }

        val user = viewModel.userRepository.getMe()
        if (user?.bankAccount == null) {
            val childhoodInfo = viewModel.userRepository.getChildhoodInfo()
            viewModel.send(VaultViewModel.ClaimUiState.ShowChildhoodFlow(childhoodInfo))
            return
        }

        val vaultResult = viewModel.vaultRepository.fetchVaults(false)
        // The intro flag is read from the preferences once and cached afterwards
        if (viewModel.preferences.cachedSawVaultIntro == null) {
            viewModel.preferences.cachedSawVaultIntro = viewModel.preferences.normalPreferences.getBoolean("flagSawVaultIntroMessage", false)
        }
        val sawIntro = viewModel.preferences.cachedSawVaultIntro
        // A fetch with null data counts as having vaults, so the user skips the intro rather than
        // seeing it.
        val hasNoVaults = vaultResult.data?.isEmpty() ?: false
        if (sawIntro == true || !hasNoVaults) {
            viewModel.send(VaultViewModel.ClaimUiState.ProceedToVaults)
            return
        }
        viewModel.updateState { VaultViewModel.VaultState(VaultViewModel.VaultContent.VaultIntroShown) }
        // Setting both the cache and the stored preference means the intro is shown only once,
        // even after a restart.
        viewModel.preferences.cachedSawVaultIntro = true
        viewModel.preferences.normalPreferences.edit { putBoolean("flagSawVaultIntroMessage", true) }
    }
}
