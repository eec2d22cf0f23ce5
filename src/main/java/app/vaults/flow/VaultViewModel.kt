package app.vaults.flow

import app.analytics.AnalyticsEvent
import analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import constants.ConstantsRepository
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.feedback.DialogContent
import feedback.FeedbackManager
import kotlinx.coroutines.launch
import storage.ApplicationStorage
import app.ui.text3.TextFactory
import vaultlist.VaultList.VaultItem

class VaultViewModel(
    internal val vaultRepository: VaultRepository,
    internal val applicationStorage: ApplicationStorage,
    internal val meRepository: MeRepository,
    internal val analyticsManager: AnalyticsManager,
    internal val feedbackManager: FeedbackManager,
    internal val constantsRepository: ConstantsRepository,
    internal val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    internal val featureNeedsUpsellUseCase: UpsellCheckUseCase
) : StateViewModel<VaultViewModel.State>() {

    override val initialState = State()

    internal var currencyCode = ""

    val vaultsFlow = vaultRepository.vaultsFlow

    init {
        viewModelScope.launch {
            vaultsFlow.collect { vaults ->
                // every loaded vault list triggers a reload of the configured vaults
                if (vaults != null) {
                    // Started as its own coroutine so the collector never waits on a load; rapid
                    // emissions can run overlapping loads.
                    viewModelScope.launch { loadConfiguredVaults() }
                }
            }
        }
        launch { reloadVaults(500L) }
    }

    internal var recurringInput: RecurringSavingInput? = null
    internal var roundUpAmount = 0.0
    internal var byRoundUp = false

    /**
     * withoutCheck true creates the saving even when the conflict dialog is shown; the dialog's
     * Continue button calls back with true.
     */
    fun refreshRoundUpState(withoutCheck: Boolean) {
        viewModelScope.launch {
            val vaults = vaultRepository.fetchVaults(forceRefresh = false).data
            val wasRoundUpVaultToBeUpdated = showRoundUpConflictDialog(
                selectVaultList = vaults,
                isToggledOn = byRoundUp,
                handleOnCloseButtonClick = { refreshRoundUpState(true) },
                handleSavingSpendingConflict = {
                    updateState(resetStepMapper)
                }
            )
            // Creation is skipped only while a conflict dialog is pending and the user has not yet
            // confirmed.
            if (withoutCheck || !wasRoundUpVaultToBeUpdated) {
                // A null data result skips analytics, the profile refresh and navigation.
                vaultRepository.createRoundUpSaving(
                    amount = roundUpAmount,
                    currencyCode = currencyCode,
                    anyProductActive = byRoundUp,
                    recurringInput = recurringInput
                ).data?.let { createVaultId ->
                    if (byRoundUp) {
                        analyticsManager.logEvent(
                            AnalyticsEvent.RoundUpActivated(AnalyticsEvent.RoundUpActivated.Source.NEW)
                        )
                    }
                    // Runs before navigating so the stored profile's members already include the
                    // new vault.
                    refreshMe()
                    createVaultId.run { navigate(UiState.VaultSelectedEvent(this)) }
                }
            }
        }
    }

    /**
     * Replaces the profile's members with a forced refetch; a failed fetch stores an empty list,
     * and a null profile stores nothing.
     */
    private suspend fun refreshMe() {
        vaultRepository.fetchVaults(forceRefresh = true).let { vaultsResponse ->
            val me = meRepository.getMe()
            me?.copy(members = vaultsResponse.data ?: emptyList())?.let { updatedMe ->
                meRepository.updateMe(updatedMe)
            }
        }
    }

    /**
     * Returns true only when round-up is being turned on and some vault in the list already has
     * it; a null list or no match gives false.
     */
    private fun showRoundUpConflictDialog(
        selectVaultList: List<Vault>?,
        isToggledOn: Boolean,
        handleOnCloseButtonClick: () -> Unit,
        handleSavingSpendingConflict: () -> Unit
    ): Boolean {
        val selectedRoundUpVault = selectVaultList?.firstOrNull {
            it.isRoundUpSaving ?: false
        }
        // True exactly when a matching vault was found, since the match required isRoundUpSaving
        // true.
        val isSelectedVaultRoundUp = selectedRoundUpVault?.isRoundUpSaving ?: false
        val roundUpVaultName = selectedRoundUpVault?.name ?: ""

        return if (isToggledOn && isSelectedVaultRoundUp) {
            feedbackManager.addDialog(
                DialogContent.Standard.TwoButtonHorizontal(
                    iconResId = 2131232064,
                    title = TextFactory.resourceTextWithArgs(R.string.roundup_savings_conflict_title, currencyCode),
                    subtitle = TextFactory.resourceTextWithArgs(
                        R.string.roundup_savings_conflict_subtitle,
                        roundUpVaultName,
                        currencyCode
                    ),
                    positiveText = TextFactory.resourceTextNoArgs(R.string.common_continue),
                    positiveListener = { handleOnCloseButtonClick() },
                    negativeText = TextFactory.resourceTextNoArgs(R.string.common_cancel),
                    negativeListener = { handleSavingSpendingConflict() },
                    closeButtonListener = { handleSavingSpendingConflict() }
                )
            )
            // True tells the caller to defer creation to the dialog buttons.
            true
        } else {
            false
        }
    }

    sealed class UiState : StateViewModel.Event {
        class VaultSelectedEvent(val vaultId: String) : UiState()
        class ShowChildhoodFlow(val show: Boolean) : UiState()
        object ShowConflictEvent : UiState()
        object ErrorEvent : UiState()

        object NoOpEvent : UiState()
        object CloseEvent : UiState()
    }

    data class State(
        val step: VaultContent = VaultContent.LoadingStep
    )

    sealed class VaultContent {
        object LoadingStep : VaultContent()
        object ErrorStep : VaultContent()
        object ConfiguredStep : VaultContent()
        class VaultsLoadedStep(val vaults: List<VaultItem>) : VaultContent()
    }
}
